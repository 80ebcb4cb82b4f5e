/*
 * Builder for the activity-retained component. It ignores the saved-state holder and returns
 * itself for chaining, and build then makes a new ModuleHolder over the app component.
 */
package di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ComponentHolder implements ActivityRetainedComponentBuilder {
  public final AppComponent component;

  public ComponentHolder(AppComponent component) {
    this.component = component;
  }

  @Override
  public ComponentHolder savedStateHandleHolder(SavedStateHandleHolder holder) {
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    return new ModuleHolder(component);
  }
}
