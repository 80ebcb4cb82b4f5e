/*
 * Activity-retained component that holds the app component, lazily creates one
 * RetainedLifecycleImpl through DoubleCheck, and builds ProviderPair builders for activity
 * components.
 */
package di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ModuleHolder extends BaseInjector {
  public final AppComponent component;
  public final Provider<ActivityRetainedLifecycle> provider;
  public final ModuleHolder self;

  public ModuleHolder(AppComponent component) {
    this.self = this;
    this.component = component;
    this.provider =
            DoubleCheck.provider(
                    new ModuleHolder.FactoryProvider<>());
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // Returns the same lifecycle object on every call for this holder.
    return this.provider.get();
  }

  @Override
  public final ProviderPair activityComponentBuilder() {
    ModuleHolder self = this.self;
    return new ProviderPair(this.component, self);
  }

  public static final class FactoryProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      // Unchecked cast: callers receive a RetainedLifecycleImpl whatever T is.
      return (T) new RetainedLifecycleImpl();
    }
  }
}
