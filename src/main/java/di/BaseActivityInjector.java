/*
 * Abstract base of AppComponent that gathers the Hilt interfaces the application component must
 * implement, including the activity-retained builder entry point.
 */
package di;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivityInjector implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent, AppInjector {
}
