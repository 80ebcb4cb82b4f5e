package di;

import immutable.ArrayFrozenMap;
import immutable.FrozenMap;
import preconditions.ArgumentChecks;
import providers.KeyedMap;
import viewmodel.FactoryHolder;

/**
 * Activity-level bindings. Each call to a factory method builds new objects.
 */
public final class ComponentBindings extends BaseComponent {
  public final AppComponent component;
  public final ModuleHolder module;

  public ComponentBindings(AppComponent component, ModuleHolder module) {
    this.component = component;
    this.module = module;
  }

  @Override
  public final FactoryHolder viewModelFactory() {
    return new FactoryHolder((KeyedMap) viewModelKeys(),
            viewModelComponentBuilder());
  }

  @Override
  public final KeyedMap viewModelKeys() {
    // These keys must stay in step with ViewModelModule.viewModelProviders when a view model is
    // added or removed.
    ArgumentChecks.checkNonNegative(11, "expectedSize");
    FrozenMap.Builder keys = new FrozenMap.Builder<>(11);
    // Only key presence matters here, so every value is TRUE.
    Boolean present = Boolean.TRUE;
    keys.put("G9.a", present);
    keys.put("G9.j", present);
    keys.put("G9.p", present);
    keys.put("D9.h", present);
    keys.put("A9.c0", present);
    keys.put("G9.q", present);
    keys.put("G9.r", present);
    keys.put("G9.s", present);
    keys.put("G9.t", present);
    keys.put("G9.v", present);
    keys.put("G9.w", present);
    ArrayFrozenMap backingMap = keys.build();
    return new KeyedMap<>(backingMap);
  }

  @Override
  public final ProviderBinding viewModelComponentBuilder() {
    return new ProviderBinding(component, module);
  }

  public static final class IndexHolder {
    public static final int DEFAULT_INDEX = 0;
  }
}
