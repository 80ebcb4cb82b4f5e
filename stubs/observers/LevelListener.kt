// Stand-in for the IAB Open Measurement SDK's internal device-volume listener and observer.
package observers

interface LevelListener {
    fun onLevelChanged(level: Float)
}

class LevelObserver
