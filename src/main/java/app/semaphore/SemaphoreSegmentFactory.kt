/*
 * A Function2 that builds a SemaphoreSegment from an id and the previous segment, with pointers
 * set to 0. SEGMENT_FACTORY is one shared instance.
 */
package app.semaphore

class SemaphoreSegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        val SEGMENT_FACTORY = SemaphoreSegmentFactory()
    }
}
