package di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers the application entry points, including AppInjector. It adds no members.
 */
public abstract class BaseActivityInjector implements ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent, AppInjector {
}
