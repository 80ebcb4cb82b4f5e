/*
 * Builder for activity components. The activity passed in is not stored, and each build returns a
 * new ComponentBindings over the app component and the retained holder.
 */
package di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ProviderPair implements ActivityComponentBuilder {
  public final AppComponent component;
  public final ModuleHolder module;

  public ProviderPair(AppComponent component, ModuleHolder module) {
    this.component = component;
    this.module = module;
  }

  @Override
  public ProviderPair activity(Activity activity) {
    return this;
  }

  @Override
  public ActivityComponent build() {
    return new ComponentBindings(component, module);
  }
}
