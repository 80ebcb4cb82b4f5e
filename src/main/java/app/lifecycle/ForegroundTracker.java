/*
 * Records when the app last came to the foreground. When visible is set, it hands a copy of that
 * time to every session publisher in the registry's backgroundViews list. The static block gives
 * the singleton a clock and a fresh lifecycle tracker before any instance method can run.
 */
package app.lifecycle;

import java.util.Date;

import adsession.AdSession;
import time.DateProvider;

public final class ForegroundTracker
        implements LifecycleCallbacks.StateListener
{

  public static final ForegroundTracker instance = new ForegroundTracker();
  public boolean foregrounded;
  public boolean visible;
  public LifecycleCallbacks listener;
  public DateProvider clock;
  public Date lastForegroundDate;

  static {
    LifecycleCallbacks listener = new LifecycleCallbacks();
    ForegroundTracker instance = ForegroundTracker.instance;
    instance.clock = new DateProvider();
    instance.listener = listener;
  }

  public ForegroundTracker() {
  }

  @Override
  public final void onStateChanged(boolean state) {
    // Only a false-to-true change counts, so repeated true calls keep the first time, and a new
    // time replaces the stored one only if it is later.
    if (!foregrounded && state) {
      // getClass throws if no clock was set; the time itself comes from new Date().
      clock.getClass();
      Date now = new Date();
      Date previousForegroundTime = lastForegroundDate;
      if (previousForegroundTime == null
          || now.after(previousForegroundTime)) {
        lastForegroundDate = now;
        if (visible) {
          for (AdSession registration : ListenerRegistry.instance.backgroundViews) {
            Date t = lastForegroundDate;
            // Each publisher gets its own clone, so changing it cannot alter the tracker's stored
            // date.
            registration.publisher
                .setForegroundDate(t == null ? null : (Date) t.clone());
          }
        }
      }
    }
    foregrounded = state;
  }
}
