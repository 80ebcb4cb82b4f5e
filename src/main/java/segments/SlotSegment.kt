package segments

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * A segment of a linked list of fixed-size slot arrays (kotlinx.coroutines' internal Segment). It
 * counts its cleaned slots on top of the pointers to it; once every slot is cleaned and no pointer
 * is left it counts as removed.
 */
abstract class SlotSegment<S : SlotSegment<S>>(val id: Long, val prev: S?, pointers: Int) {
    private val cleanedAndPointers = AtomicInteger(pointers shl 16)

    abstract fun slotCount(): Int

    abstract fun onCancellation(index: Int, context: CoroutineContext)

    val isRemoved: Boolean
        get() = cleanedAndPointers.get() == slotCount()

    fun onSlotCleaned() {
        cleanedAndPointers.incrementAndGet()
    }
}
