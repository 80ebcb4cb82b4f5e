package app.deaths.ui

// Orders entries by "lightStartTime", latest first.
class LightStartTimeComparator2<T>() : Comparator<Any> {
  /**
   * Swapped arguments give latest-first order, and missing times sort last. Non-Map entries throw.
   */
  override fun compare(x: Any, y: Any): Int = compareValues((y as
      Map<*,*>)["lightStartTime"] as String?, (x as Map<*,*>)["lightStartTime"]
      as String?)
}
