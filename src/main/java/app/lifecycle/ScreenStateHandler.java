/*
 * Reacts to foreground changes by starting or stopping ViewScanner's periodic tick. Reacts to
 * level changes by storing the level and pushing it to the web views of the foreground sessions.
 * getInstance lazily builds one shared instance with a new finisher and store, without locking.
 */
package app.lifecycle;

import activities.ActivityFinisher;

import android.os.Handler;

import adsession.AdSession;
import observers.LevelListener;
import observers.LevelObserver;
import scanning.ViewScanner;
import scripting.ScriptBridge;
import stores.StateStore;

public final class ScreenStateHandler
        implements LifecycleCallbacks.StateListener,
        LevelListener {
  public static ScreenStateHandler instance;
  public final ActivityFinisher handler;
  public final StateStore store;
  public ListenerRegistry viewSet;
  public float level;
  public LevelObserver timer;

  public ScreenStateHandler(ActivityFinisher handler, StateStore store) {
    this.level = 0.0F;
    this.handler = handler;
    this.store = store;
  }

  public static ScreenStateHandler getInstance() {
    if (instance == null) {
      StateStore store = new StateStore();
      ActivityFinisher handler = new ActivityFinisher();
      instance = new ScreenStateHandler(handler, store);
    }
    return instance;
  }

  @Override
  public final void onStateChanged(boolean state) {
    if (state) {
      ViewScanner.instance.getClass();
      // Foreground: start the scanner's tick.
      ViewScanner.start();
    } else {
      ViewScanner.instance.getClass();
      // Background: cancel the pending tick, then clear the handler, so a second stop finds null
      // and does nothing.
      Handler scanHandler = ViewScanner.handler;
      if (scanHandler != null) {
        scanHandler.removeCallbacks(ViewScanner.tickRunnable);
        ViewScanner.handler = null;
      }
    }
  }

  /**
   * Keeps the new device volume level and sends it to every session's web view.
   */
  @Override
  public final void onLevelChanged(float level) {
    this.level = level;
    // The registry is bound on first use.
    if (viewSet == null) {
      viewSet = ListenerRegistry.instance;
    }
    for (AdSession session : viewSet.foregroundViews) {
      // The level is sent as its decimal string, so 0.5f arrives as "0.5".
      ScriptBridge.callMethod(session.publisher.getWebView(), "setDeviceVolume", String.valueOf(level));
    }
  }
}
