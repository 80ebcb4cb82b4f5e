/*
 * Subclass of the activity lifecycle tracker that pushes foreground changes into sessions' web
 * views and judges focus from sessions' ad views. Both methods walk the sessions in
 * ListenerRegistry, each through a read-only wrapper around the live list.
 */
package app.lifecycle;

import android.view.View;

import java.util.Collections;
import java.util.Iterator;

import adsession.AdSession;
import publisher.SessionPublisher;
import scripting.ScriptBridge;

public final class ForegroundState
        extends LifecycleCallbacks {
  public static final ForegroundState instance =
          new ForegroundState();

  public ForegroundState() {
  }

  @Override
  public final void dispatchState(boolean state) {
    Iterator it = Collections.unmodifiableCollection(ListenerRegistry.instance.foregroundViews)
            .iterator();
    while (it.hasNext()) {
      SessionPublisher view = ((AdSession) it.next()).publisher;
      // A session whose web view reference has been cleared is skipped, so no script call goes to
      // a missing view.
      if (view.webViewRef.get() != null) {
        String stateName = state ? "foregrounded" : "backgrounded";
        ScriptBridge.callMethod(view.getWebView(), "setState", stateName);
      }
    }
  }

  @Override
  public final boolean isInForeground() {
    Iterator it = Collections.unmodifiableCollection(ListenerRegistry.instance.backgroundViews)
            .iterator();
    while (it.hasNext()) {
      View view = ((AdSession) it.next()).adViewRef.get();
      // One focused ad view is enough to report foreground, and an empty list yields false.
      if (view != null && view.hasWindowFocus()) {
        return true;
      }
    }
    return false;
  }
}
