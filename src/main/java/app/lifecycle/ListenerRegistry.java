/*
 * Singleton holding two lists of ad sessions that the lifecycle classes read and iterate; the
 * lists are unsynchronized ArrayLists.
 */
package app.lifecycle;

import java.util.ArrayList;

import adsession.AdSession;

public final class ListenerRegistry {
  public static final ListenerRegistry instance = new ListenerRegistry();

  public final ArrayList<AdSession> foregroundViews = new ArrayList();
  public final ArrayList<AdSession> backgroundViews = new ArrayList();

  public ListenerRegistry() {
  }
}
