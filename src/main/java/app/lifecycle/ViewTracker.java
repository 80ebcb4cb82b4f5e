/*
 * Records a view through a ViewRef, together with its canonical class name read at construction,
 * its purpose and a tag that is always null.
 */
package app.lifecycle;

import android.view.View;

import adsession.ViewPurpose;
import references.ViewRef;

public final class ViewTracker {
  public final ViewPurpose info;
  public final String tag;
  public final ViewRef viewRef;
  public final String viewClassName;

  public ViewTracker(View view, ViewPurpose info) {
    this.viewRef = new ViewRef(view);
    this.viewClassName = view.getClass().getCanonicalName();
    this.info = info;
    this.tag = null;
  }
}
