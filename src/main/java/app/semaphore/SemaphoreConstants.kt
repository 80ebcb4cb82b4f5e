/*
 * Holds the semaphore tuning values, read through PropertyReader under
 * kotlinx.coroutines.semaphore keys, and the Marker instances stored as slot values.
 */
package app.semaphore

import markers.Marker
import props.PropertyReader

object SemaphoreConstants {


    val MAX_SPIN_CYCLES = PropertyReader.readInt(
        "kotlinx.coroutines.semaphore.maxSpinCycles",
        100,0,0,12)

    val PERMIT = Marker("PERMIT",2)

    val TAKEN = Marker("TAKEN",2)

    val BROKEN = Marker("BROKEN",2)

    /**
     * SemaphoreSegment writes this marker into a slot whose waiter was cancelled.
     */
    val CANCELLED = Marker("CANCELLED",2)



    /**
     * Both the slot array length and slotCount read this value, so the two always agree.
     */
    val SEGMENT_SIZE =PropertyReader.readInt("kotlinx.coroutines.semaphore.segmentSize", 16,0,0,12)

}
