/*
 * Checks what the deaths screen shows on its list, its tabs and its top bar, each test starting
 * MainActivity through launch. Tests that depend on stored data seed it before launch: a served
 * page for another month, or rows in the Room database "app.db". The database is closed again
 * before the app opens it.
 */
package jobs

import androidx.compose.ui.test.onAllNodesWithText
import androidx.room.Room
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.bravenor.data.local.database.AppDatabase
import pl.bravenor.data.model.database.filters.FiltersEntity
import pl.bravenor.data.model.database.newpersons.NewPersonsEntity

/** The deaths screen's tabs and top bar, through MainActivity on the stand-in's pages. */
@RunWith(RobolectricTestRunner::class)
class DeathsScreenJobsTest : JobTest() {
    @Test
    fun recentDeathsListShowsNamesAndBios() {
        // The month before has a page of its own: none of its names may show.
        val before = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 15); add(Calendar.MONTH, -1) }
        // Gives the previous month its own page, with both names swapped, so Otto Brisk can appear
        // only if that month leaks into the list.
        monthPage(servedCopy(), SimpleDateFormat("MMMM", Locale.ENGLISH).format(before.time), before.get(Calendar.YEAR),
            "John Doe" to "Nora Vellum", "Richard Roe" to "Otto Brisk")
        launch {
            shown("Richard Roe"); shown("North Korean politician")
            // Lets pending composition finish, so the negative check below does not pass just
            // because rendering lagged.
            compose.waitForIdle()
            assertFalse(seen("Otto Brisk"))
        }
    }

    /**
     * launch stores gridLayoutOn before start, so the list opens as a grid.
     */
    @Test
    fun recentDeathsGrid() = launch(grid = true) { shown("Richard Roe") }

    @Test
    fun savedFilterKeepsOnlyMatchingBios() {
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "app.db").build()
        // With a stored filter "actor", only people whose bio matches stay; Jane Roe must not
        // appear even as a substring.
        runBlocking { db.filtersDao().insertFilter(FiltersEntity("actor")) }
        db.close()
        launch {
            compose.waitForIdle()
            check(compose.onAllNodesWithText("Jane Roe", substring = true).fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun newNamesTab() {
        // Names of the previous load: only Richard Roe is new now.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "app.db").build()
        // The names of the previous load are John Doe, Jane Roe and Max Mustermann, so Richard Roe
        // is the only new one.
        runBlocking { db.newPersonsDao().insertAll(*listOf("John Doe", "Jane Roe", "Max Mustermann").map { NewPersonsEntity(it) }.toTypedArray()) }
        db.close()
        launch {
            tab(1); shown("Richard Roe")
            // The tab counts as filtered once John Doe is gone from the screen.
            compose.waitUntil(5_000) { compose.onAllNodesWithText("John Doe").fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun statisticsTab() = launch { tab(2); shown(app.getString(pl.bravenor.whohasdiedrecently.R.string.statistics_age_title)) }

    @Test
    fun onThisDayTab() = launch { tab(3); shown("Jim Example") }

    @Test
    fun topBarOpensOptions() = launch {
        // Index 2 from the right is the options button.
        topBar(2)
        shown(app.getString(pl.bravenor.whohasdiedrecently.R.string.dark_mode))
    }
}
