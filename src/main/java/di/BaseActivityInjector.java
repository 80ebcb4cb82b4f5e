package di;

import generated.ComponentMarker;
import managers.ActivityComponents;

/**
 * Gathers the application entry points, including AppInjector. It adds no members.
 */
public abstract class BaseActivityInjector implements ActivityComponents.RetainedBuilderEntryPoint,
        ComponentMarker, AppInjector {
}
