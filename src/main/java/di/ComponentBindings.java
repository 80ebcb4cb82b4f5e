/*
 * Activity-level component that tells Hilt which view model classes it may create and supplies a
 * builder for the view model component. getHiltInternalFactoryFactory pairs the key set with a
 * fresh ProviderBinding, which builds a ViewModelModule over the same app component and retained
 * holder.
 */
package di;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ComponentBindings extends BaseComponent {
  public final AppComponent component;
  public final ModuleHolder module;

  public ComponentBindings(AppComponent component, ModuleHolder module) {
    this.component = component;
    this.module = module;
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
            getViewModelComponentBuilder());
  }

  @Override
  public final Map<Class<?>, Boolean> getViewModelKeys() {
    // These keys must stay in step with ViewModelModule.getHiltViewModelMap when a view model is
    // added or removed.
    ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builderWithExpectedSize(11);
    // Every value is TRUE; only the presence of a key matters.
    Boolean present = Boolean.TRUE;
    keys.put("app.state.CandlesAndFlowersViewModel", present);
    keys.put("app.state.DeathsScreenViewModel", present);
    keys.put("app.state.FiltersScreenViewModel", present);
    keys.put("mainscreen.MainViewModel", present);
    keys.put("app.navigation.StartupViewModel", present);
    keys.put("app.state.PreferencesViewModel", present);
    keys.put("app.state.SettingsScreenViewModel", present);
    keys.put("app.state.OtherUserProfileScreenViewModel", present);
    keys.put("app.state.ProfileScreenViewModel", present);
    keys.put("app.state.SearchScreenViewModel", present);
    keys.put("app.state.SignInScreenViewModel", present);
    ImmutableMap<String, Boolean> backingMap = keys.build();
    // Strings are matched to classes lazily, so a string that names no class is not caught when
    // this map is built.
    return LazyClassKeyMap.of(backingMap);
  }

  @Override
  public final ProviderBinding getViewModelComponentBuilder() {
    // Returns a new builder on each call.
    return new ProviderBinding(component, module);
  }

  public static final class IndexHolder {
    public static final int DEFAULT_INDEX = 0;
  }
}
