package di;

import generated.ComponentMarker;
import viewmodel.ViewModelFactories;

/**
 * Gathers the view model provider entry point and adds no members.
 */
public abstract class BaseViewModelInjector implements ViewModelFactories.ProvidersEntryPoint, ComponentMarker {
}
