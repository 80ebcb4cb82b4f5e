package di;

import entrypoints.RetainedEntryPoint;
import generated.ComponentMarker;
import managers.ActivityComponents;
import managers.RetainedComponents;

/**
 * Gathers the retained-scope entry points and adds no members of its own.
 */
public abstract class BaseInjector implements RetainedEntryPoint,
        RetainedComponents.LifecycleEntryPoint,
        ActivityComponents.BuilderEntryPoint, ComponentMarker {
}
