/*
 * A SlotSegment whose slots are an atomic reference array with SEGMENT_SIZE entries, and slotCount
 * reports that same size. On cancellation the slot is set to the CANCELLED marker, and then
 * onSlotCleaned is called.
 */
package app.semaphore

import kotlin.coroutines.CoroutineContext
import segments.SlotSegment
import java.util.concurrent.atomic.AtomicReferenceArray

class SemaphoreSegment(id : Long, prev : SemaphoreSegment?, pointers : Int) : SlotSegment<SemaphoreSegment>(id, prev, pointers) {
     val slots : AtomicReferenceArray<Any> = AtomicReferenceArray<Any>(SemaphoreConstants.SEGMENT_SIZE)

    override fun slotCount() : Int {
        return SemaphoreConstants.SEGMENT_SIZE
    }

    override fun onCancellation(index : Int, context : CoroutineContext) {
        val value = SemaphoreConstants.CANCELLED
        // The marker is stored before onSlotCleaned runs, so the slot already reads CANCELLED at
        // that point.
        slots.set(index, value)

        onSlotCleaned()
    }

    override fun toString() : String {
        return "SemaphoreSegment[id=" + id + ", hashCode=" + hashCode() + "]"
    }
}
