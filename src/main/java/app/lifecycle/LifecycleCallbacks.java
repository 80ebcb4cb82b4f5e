/*
 * Tracks whether the app is in the foreground from activity start and stop events, as registered
 * Application activity callbacks. A start always means foreground; a stop asks the process
 * importance and the isInForeground hook. On each real change, dispatchState runs first and then
 * the listener, both only when notifyEnabled is set, while the inForeground flag is updated either
 * way.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  public interface StateListener {
    void onStateChanged(boolean inForeground);
  }

  /**
   * Optional; when null, only dispatchState runs on a change.
   */
  public StateListener listener;
  public boolean notifyEnabled;
  /**
   * Starts false, so the first activity start reports foreground.
   */
  public boolean inForeground;

  public LifecycleCallbacks() {
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    if (!inForeground) {
      inForeground = true;
      if (notifyEnabled) {
        dispatchState(true);
        StateListener listener = this.listener;
        if (listener != null)
          listener.onStateChanged(true);
      }
    }
  }

  @Override
  public final void onActivityResumed(Activity activity) {
  }

  @Override
  public final void onActivityPaused(Activity activity) {
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
    ActivityManager.getMyMemoryState(processInfo);
    // A stop counts as background only when the process importance is not foreground and no
    // subclass view reports focus.
    boolean foreground = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || isInForeground();
    // Stopping one activity while the process stays foreground leaves the flag true and sends no
    // notification.
    if (inForeground != foreground) {
      inForeground = foreground;
      if (notifyEnabled) {
        dispatchState(foreground);
        StateListener listener = this.listener;
        if (listener != null)
          listener.onStateChanged(foreground);
      }
    }
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
  }

  /**
   * Hook for subclasses to push the new state outward; the base does nothing.
   */
  public void dispatchState(boolean state) {
  }

  /**
   * The base returns false, so here only the process importance decides a stop.
   */
  public boolean isInForeground() {
    return false;
  }
}
