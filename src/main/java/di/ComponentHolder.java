package di;

/**
 * Wraps the application component for the retained scope.
 */
public final class ComponentHolder {
  public final AppComponent component;

  public ComponentHolder(AppComponent component) {
    this.component = component;
  }
}
