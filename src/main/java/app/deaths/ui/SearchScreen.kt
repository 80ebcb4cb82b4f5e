/*
 * Builds the search-by-name screen. Typing goes through SearchQueryNormalizer into the local query
 * state. The keyboard's search action submits that state in a coroutine, and the screen lists
 * searchViewModel.searchResults below the field. Tapping a result row opens the deaths screen at
 * that person's month. The query state is shared by the normaliser, the trailing content and the
 * submit step, so all three see the same text.
 */
package app.deaths.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.ads.compose.TopBar
import app.state.DeathsScreenViewModel
import app.state.SearchScreenViewModel
import kotlinx.coroutines.launch
import pl.bravenor.data.model.network.searchresult.SearchResult
import pl.bravenor.whohasdiedrecently.R

/**
 * Search by name: the field keeps its text normalised (SearchQueryNormalizer), the keyboard's
 * search action runs SearchQuerySubmit, and the results are listed by LazyListBuilder.
 */
@Composable
fun searchScreen(
    navController: NavHostController,
    searchViewModel: SearchScreenViewModel,
    deathsViewModel: DeathsScreenViewModel
) {
    // Survives recomposition but not a configuration change, and starts empty.
    val query = remember { mutableStateOf("") }
    // Coroutines started here are cancelled when the screen leaves composition, so a pending
    // submission stops with it.
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = { TopBar(stringResource(R.string.search_title), navController) }
    ) { innerPadding ->
        Column(Modifier.padding(innerPadding).padding(10.dp).fillMaxSize()) {
            // The field shows only what the normaliser writes back into query. The trailing slot
            // builds QueryResultsContent and calls the composable it returns. A blank query,
            // whether empty or only whitespace, submits nothing.
            OutlinedTextField(
                value = query.value,
                onValueChange = SearchQueryNormalizer(searchViewModel, query),
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text(stringResource(R.string.FiltersScreen_hint)) },
                leadingIcon = ResultsComposables.resultsImageLambda,
                trailingIcon = { QueryResultsContent(searchViewModel, query)() },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    if (query.value.isNotBlank()) scope.launch(block = SearchQuerySubmit(searchViewModel, query))
                })
            )
            // When there are no results, only the field is shown, with no title and no list.
            if (searchViewModel.searchResults.isNotEmpty()) {
                ResultsComposables.resultsTitleLambda()
                // LazyListBuilder fills the list from both view models and uses the nav controller
                // for the row taps.
                LazyColumn(Modifier.fillMaxSize(), content = LazyListBuilder(searchViewModel, deathsViewModel, navController))
            }
        }
    }
}

/**
 * One search result: the name and the date of death; a tap opens the deaths screen at that month
 * with the person (DeathRecordApplyAction).
 */
@Composable
fun deathItem(
    searchResult: SearchResult,
    searchViewModel: SearchScreenViewModel,
    deathsViewModel: DeathsScreenViewModel,
    navController: NavHostController
) {
    // clickable comes before the padding, so the padded margin is tappable too.
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = DeathRecordApplyAction(deathsViewModel, searchResult, searchViewModel, navController))
            .padding(vertical = 8.dp)
    ) {
        Text(searchResult.name, style = MaterialTheme.typography.titleMedium)
        // Day, month and year are joined with single spaces, in the form the result holds them.
        Text("${searchResult.day} ${searchResult.month} ${searchResult.year}", style = MaterialTheme.typography.bodyMedium)
    }
    // The divider is outside the Column, so the caller's layout places it after each item as a
    // separate element.
    HorizontalDivider()
}
