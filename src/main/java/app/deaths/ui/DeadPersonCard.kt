package app.deaths.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.state.DeathsScreenViewModel
import app.state.ProfileScreenViewModel

/**
 * Row of a favourite: the dead person's name and month; a tap opens the deaths screen at that month
 * with the person (monthAndYear is "Month Year", as the deaths screen's date key).
 */
internal class DeadPersonCard(
    private val items: List<Map<String, String>>,
    private val viewModel: DeathsScreenViewModel,
    private val profile: ProfileScreenViewModel,
    private val navController: NavController
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val favorite = items[index]
        val (month, year) = favorite["monthAndYear"].orEmpty().split(" ") + listOf("", "")
        Text(
            text = "${favorite["deadName"]} · ${favorite["monthAndYear"]}",
            style = MaterialTheme.typography.titleSmall,
            modifier = Modifier.fillMaxWidth().padding(4.dp)
                .clickable(onClick = ApplyDeathsFilterAction(viewModel, year, profile, month, favorite, navController))
        )
    }
}
