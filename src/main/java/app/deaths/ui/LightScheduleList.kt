/*
 * Fills a lazy list with the view model's posted lights, sorted by LightStartTimeComparator2,
 * which orders them by lightStartTime with the latest first.
 */
package app.deaths.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.state.OtherUserProfileScreenViewModel

class LightScheduleList(
  private val scheduleState: OtherUserProfileScreenViewModel
) : Function1<LazyListScope, Unit> {
  override operator fun invoke(lazyColumn: LazyListScope) {
    // A null or empty map adds no items, so the list stays empty.
    if (scheduleState.postedLights.value != null &&
        scheduleState.postedLights.value!!.isNotEmpty()) {
      // Each map value is cast to a Map and its lightStartTime is compared as a string, so any
      // value that is not a map throws.
      val schedule = scheduleState.postedLights.value!!.values.sortedWith(
          LightStartTimeComparator2<Any>())
      // Arguments go in order as count, key, content type and item content; a null key makes
      // Compose key each item by its position.
      lazyColumn.items(schedule.size, null, IndexedItemAdapter(schedule, NullKeyLambda),
          ScheduleItemLambda(schedule))
    }
  }
}
