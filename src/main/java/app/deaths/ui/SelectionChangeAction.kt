package app.deaths.ui

import app.state.DeathsScreenViewModel

class SelectionChangeAction(private val state: DeathsScreenViewModel) :
    (Pair<Int, Int>) -> Unit {
    override fun invoke(p1: Pair<Int, Int>) {
        // year and month from the selection, day fixed to the 15th
        state.dateFactory.calendar.set(p1.first, p1.second, 15)
        // The tab reset and search restart follow the date change, so both use the new date.
        state.selectTab(0)
        state.restartSearch(shouldResetPagination = true)
    }
}
