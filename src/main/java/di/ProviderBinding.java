package di;

import builders.ComponentBuilder;

/**
 * Component builder that shares the component and module it was given.
 */
public final class ProviderBinding implements ComponentBuilder {
  public final AppComponent component;
  public final ModuleHolder module;

  public ProviderBinding(AppComponent component, ModuleHolder module) {
    this.component = component;
    this.module = module;
  }
}
