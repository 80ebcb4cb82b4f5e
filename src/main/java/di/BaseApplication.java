/*
 * Application base that creates the AppComponent lazily through Hilt's
 * ApplicationComponentManager, supplying the database, application context and network modules.
 * onCreate fetches the component before calling super, so it exists before the rest of startup
 * runs. The initialized flag limits this to once per instance.
 */
package di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import local.DatabaseModule;
import network.NetworkModule;

import pl.bravenor.whohasdiedrecently.app.WhoHasDiedRecentlyApp;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager lazyComponent =
          new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              return new AppComponent(new DatabaseModule(),
                      new ApplicationContextModule(BaseApplication.this), new NetworkModule());
            }
          });
  public boolean initialized = false;

  @Override
  public final Object generatedComponent() {
    return this.lazyComponent.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!this.initialized) {
      this.initialized = true;
      // The cast fails with ClassCastException unless the component implements AppInjector.
      AppInjector injector = (AppInjector) this.lazyComponent.generatedComponent();
      // This cast fails if the application is not that subclass; getClass on the next line is only
      // a null check.
      WhoHasDiedRecentlyApp application = (WhoHasDiedRecentlyApp) this;
      injector.getClass();
    }
    super.onCreate();
  }
}
