/*
 * Builder for the view model component. The saved-state handle and lifecycle are accepted but not
 * kept, and build returns a new ViewModelModule over the stored app component.
 */
package di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ProviderBinding implements ViewModelComponentBuilder {
  public final AppComponent component;
  public final ModuleHolder module;

  public ProviderBinding(AppComponent component, ModuleHolder module) {
    this.component = component;
    this.module = module;
  }

  @Override
  public ProviderBinding savedStateHandle(SavedStateHandle handle) {
    return this;
  }

  @Override
  public ProviderBinding viewModelLifecycle(ViewModelLifecycle lifecycle) {
    return this;
  }

  @Override
  public ViewModelComponent build() {
    return new ViewModelModule(component, module);
  }
}
