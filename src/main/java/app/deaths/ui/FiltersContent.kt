/*
 * Builds the filters screen: a top bar, a description, a search field, and the current filters as
 * removable chips, or an empty-state message when there are none. The view model's loading flag
 * disables both the field and each chip's close button. The query text lives in local state that
 * is shared with ProgressOrToggleContent. Filters are loaded by a one-time effect after the first
 * composition.
 */
package app.deaths.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ads.compose.TitleBodyText
import app.ads.compose.TopBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.IconButton
import app.deaths.ui.ProgressOrToggleContent
import app.state.DeathsScreenViewModel
import app.state.FiltersScreenViewModel
import androidx.navigation.NavController
import pl.bravenor.whohasdiedrecently.R

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FiltersMainContent(nc: NavController, vm: FiltersScreenViewModel, dvm: DeathsScreenViewModel) = with(vm) {
    // Remembered across recompositions only, so the typed query starts empty again whenever this
    // composable leaves composition.
    val query2 = remember { mutableStateOf("") }
    Scaffold(
        topBar = { TopBar(title = stringResource(R.string.FiltersScreen_title), nc) },
        content = {
            Column(
                Modifier.padding(it)
                    .fillMaxSize()
                    .padding(10.dp)
                    .background(MaterialTheme.colorScheme.surface)
            ) {
                Text(stringResource(R.string.FiltersScreen_description), style = MaterialTheme.typography.bodyMedium)
                // ProgressOrToggleContent returns a composable lambda that is invoked at once, and
                // it shares query2 with this field.
                OutlinedTextField(query2.value,
                    onValueChange = { s: String -> query2.value = s },
                    Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = 15.dp),
                    enabled = !loading.value,
                    label = { Text(stringResource(R.string.FiltersScreen_label)) },
                    placeholder = { if (query2.value.isBlank()) Text(stringResource(R.string.FiltersScreen_hint), style = MaterialTheme.typography.titleSmall) },
                    leadingIcon = { Icon(painterResource(R.drawable.ic_search), null) },
                    trailingIcon = { ProgressOrToggleContent(vm, dvm, query2)() },
                    // a blank query is shown as an error
                    isError = query2.value.isBlank(),
                    singleLine = true)
                // Read once into l so the emptiness check and the loop see the same list: a
                // non-empty list becomes chips, and an empty one shows the title and suggestion
                // texts.
                val l = filters
                if (l.isNotEmpty())
                    // The chips wrap onto new lines and are spread with SpaceBetween, and the row
                    // scrolls vertically when it outgrows the space left in the column.
                    FlowRow(
                        Modifier.fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceDim)
                            .verticalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        for (s in l)
                            FilterRow(s, vm, dvm)
                    }
                else
                    TitleBodyText(stringResource(R.string.FiltersScreen_empty_title), stringResource(R.string.FiltersScreen_empty_suggestion), null
                    )
            }
        })
    // Keyed on Unit, so loadFilters runs once on entering composition and not again on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        loadFilters()
    }
}
/**
 * A pill-shaped chip with a 5dp outer margin, a rounded background, then 10dp of inner start
 * padding before the text. Its close button calls toggleFilter with this filter text and the
 * deaths view model, and is disabled while loading.
 */
@Composable
fun FilterRow(it: String, vm: FiltersScreenViewModel, dvm: DeathsScreenViewModel) =
    Row(
        Modifier.padding(5.dp).background(MaterialTheme.colorScheme.secondaryContainer, CircleShape).padding(start = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(it, style = MaterialTheme.typography.titleMedium)
        IconButton(onClick = { vm.toggleFilter(it, dvm) }, Modifier.size(30.dp), enabled = !vm.loading.value) {
            Icon(painterResource(R.drawable.ic_close), null)
        }
    }
