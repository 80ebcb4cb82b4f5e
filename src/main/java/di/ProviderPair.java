package di;

/**
 * Holds the component and module it was given; it shares them rather than copying them.
 */
public final class ProviderPair {
  public final AppComponent component;
  public final ModuleHolder module;

  public ProviderPair(AppComponent component, ModuleHolder module) {
    this.component = component;
    this.module = module;
  }
}
