/*
 * Eagerly built singleton that holds one shared, mutable Android Context.
 */
package app.lifecycle;

import android.content.Context;

public final class ContextHolder {

  public static final ContextHolder instance;

  public Context context;

  static {
    instance = new ContextHolder();
  }
}
