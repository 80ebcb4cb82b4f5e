/*
 * Root dependency graph of the application, created by BaseApplication's component supplier. The
 * constructor wraps one ProviderFactory per dependency in DoubleCheck, so each dependency is built
 * on its first get and then reused. Providers fetch their own inputs through the component's
 * cached providers, so the content repository and view models share the same cache, API and
 * Firebase instances. retainedComponentBuilder begins the chain that leads to activity and view
 * model components.
 */
package di;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import kotlin.jvm.internal.Intrinsics;
import app.billing.BillingManager;
import cache.DataCache;
import content.ContentRepository;
import date.DateFactory;
import firebase.FirebaseRepository;
import app.data.firestore.FirestoreRepository;
import local.DatabaseModule;
import network.NetworkModule;
import network.WikipediaApi;
import preferences.SharedPreferencesHandler;
import storage.FirebaseStorageSource;

import androidx.room.Room;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import pl.bravenor.data.local.database.AppDatabase;

/**
 * Application-wide component. Each dependency is a ProviderFactory wrapped by DoubleCheck, and
 * its index selects the branch in ProviderFactory.get.
 */
public final class AppComponent extends BaseActivityInjector {
  /**
   * Supplies the application Context to the billing, database and preferences providers.
   */
  public final ApplicationContextModule appModule;
  /**
   * The API and client providers call only getClass on it, as a null check, so a null module fails
   * there.
   */
  public final NetworkModule wikipediaModule;
  public final DatabaseModule databaseModule;
  /**
   * Always refers to this instance and is passed on to the child component builders.
   */
  public final AppComponent self;
  public final Provider<DateFactory> dateFactory;
  public final Provider<DataCache> dataCache;
  public final Provider<FirestoreRepository> firestoreRepository;
  public final Provider<FirebaseRepository> firebaseRepository;
  public final Provider<SharedPreferencesHandler> sharedPreferencesHandler;
  public final Provider<OkHttpClient> httpClient;
  public final Provider<WikipediaApi> wikipediaApi;
  public final Provider<ContentRepository> contentRepository;
  public final Provider<AppDatabase> database;
  public final Provider<FirebaseStorageSource> firebaseStorage;
  public final Provider<BillingManager> billingManager;

  public AppComponent(DatabaseModule databaseModule,
                      ApplicationContextModule appModule,
                      NetworkModule wikipediaModule) {
    this.self = this;
    this.appModule = appModule;
    this.wikipediaModule = wikipediaModule;
    this.databaseModule = databaseModule;
    // The indexes do not follow field order and must match the cases in ProviderFactory.get. For
    // example, the data cache is case 2 and the Firebase repository is case 1; a mismatch builds
    // the wrong type, which fails only when a caller casts the result.
    this.dateFactory = DoubleCheck.provider(new ProviderFactory<>(this,
            0));
    this.dataCache = DoubleCheck.provider(new ProviderFactory<>(this,
            2));
    this.firestoreRepository =
            DoubleCheck.provider(new ProviderFactory<>(this,
                    3));
    this.firebaseRepository =
            DoubleCheck.provider(new ProviderFactory<>(this,
                    1));
    this.sharedPreferencesHandler =
            DoubleCheck.provider(new ProviderFactory<>(this,
                    4));
    // The HTTP client is cached like the others, so the Wikipedia API and any other user share one
    // client instance.
    this.httpClient = DoubleCheck.provider(new ProviderFactory<>(this,
            7));
    this.wikipediaApi = DoubleCheck.provider(new ProviderFactory<>(this,
            6));
    this.contentRepository =
            DoubleCheck.provider(new ProviderFactory<>(this,
                    5));
    this.database = DoubleCheck.provider(new ProviderFactory<>(this,
            8));
    this.firebaseStorage =
            DoubleCheck.provider(new ProviderFactory<>(this,
                    9));
    this.billingManager =
            DoubleCheck.provider(new ProviderFactory<>(this,
                    10));
  }

  @Override
  public final ComponentHolder retainedComponentBuilder() {
    return new ComponentHolder(this.self);
  }

  /**
   * Unscoped factory: caching comes only from the DoubleCheck wrapper, so calling get on a bare
   * ProviderFactory builds a new object each time.
   */
  public static final class ProviderFactory<T> implements Provider<T> {
    public final AppComponent component;
    public final int index;

    public ProviderFactory(AppComponent component, int index) {
      this.component = component;
      this.index = index;
    }

    @Override
    public final T get() {
      // Any index outside 0 to 10 throws an AssertionError carrying the index.
      switch (this.index) {
        case 0:
          return (T) (new DateFactory());
        case 1:
          return (T) this.getfirebaseRepository();
        case 2:
          return (T) (new DataCache());
        case 3:
          return (T) (new FirestoreRepository());
        case 4:
          return (T) this.getsharedPreferencesHandler();
        case 5:
          return (T) this.getcontentRepository();
        case 6:
          return (T) this.getwikipediaApi();
        case 7:
          return (T) this.gethttpClient();
        case 8:
          return (T) this.getdatabase();
        case 9:
          return (T) (new FirebaseStorageSource());
        case 10:
          return (T) this.getbillingManager();
        default:
          throw new AssertionError(this.index);
      }
    }

    /**
     * The context comes from the application context module; a null context fails with the same
     * message used by the database and preferences providers.
     */
    private BillingManager getbillingManager() {
      ApplicationContextModule appModule = component.appModule;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
      if (context == null) {
        throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
      } else {
        BillingManager billingManager = new BillingManager(context);
        return billingManager;
      }
    }

    private ContentRepository getcontentRepository() {
      // Both inputs come from the component's cached providers, so the repository shares the
      // single DataCache and WikipediaApi.
      DataCache dataCache =
              this.component.dataCache.get();
      WikipediaApi wikipediaApi =
              this.component.wikipediaApi.get();
      ContentRepository contentRepository = new ContentRepository(dataCache, wikipediaApi);
      return contentRepository;
    }

    /**
     * Builds the Wikipedia REST service: Retrofit over the shared client, with the Gson converter.
     */
    private WikipediaApi getwikipediaApi() {
      NetworkModule module = this.component.wikipediaModule;
      OkHttpClient client =
              this.component.httpClient.get();
      module.getClass();
      // A null client fails here with a message naming client. The base URL, whether from the
      // property or the default, must end with a slash, or Retrofit's builder throws
      // IllegalArgumentException.
      Intrinsics.checkNotNullParameter(client, "client");
      // The base URL can be set with the system property wikipedia.baseUrl (a stand-in server).
      Retrofit retrofit = new Retrofit.Builder()
              .baseUrl(System.getProperty("wikipedia.baseUrl", "https://en.wikipedia.org/"))
              .client(client)
              .addConverterFactory(GsonConverterFactory.create())
              .build();
      // Retrofit generates the implementation from the annotated interface methods, and relative
      // endpoint paths resolve against the base URL.
      return retrofit.create(WikipediaApi.class);
    }

    private OkHttpClient gethttpClient() {
      this.component.wikipediaModule.getClass();
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
      // BASIC logs each request line and each response status with size and timing, but not
      // headers or bodies.
      logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      // Connect, read and write each time out after 30 seconds; these limits apply to each phase,
      // not to the whole call.
      TimeUnit unit = TimeUnit.SECONDS;
      builder.connectTimeout(30, unit);
      builder.readTimeout(30, unit);
      builder.writeTimeout(30, unit);
      builder.addInterceptor(logging);
      OkHttpClient client = builder.build();
      return client;
    }

    private AppDatabase getdatabase() {
      DatabaseModule module = this.component.databaseModule;
      ApplicationContextModule appModule = this.component.appModule;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
      if (context == null) {
        throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
      } else {
        // getClass is only a null check on the module; Room opens the file on first use rather
        // than in build.
        module.getClass();
        // The database lives in the file app.db.
        // Without a migration the database is rebuilt, which drops stored data (also on a
        // downgrade).
        AppDatabase database = Room.databaseBuilder(context,
                        AppDatabase.class,
                        "app.db")
                .fallbackToDestructiveMigration()
                .build();
        return database;
      }
    }

    private SharedPreferencesHandler getsharedPreferencesHandler() {
      ApplicationContextModule appModule = this.component.appModule;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
      if (context == null) {
        throw new NullPointerException(
                "Cannot return null from a non-@Nullable @Provides method");
      } else {
        // A new handler is built only once, because this provider sits behind DoubleCheck.
        SharedPreferencesHandler preferencesHandler =
                new SharedPreferencesHandler(context);
        return preferencesHandler;
      }
    }

    private FirebaseRepository getfirebaseRepository() {
      // Fetching the cache and Firestore first means both exist before the repository is built,
      // and both are the shared instances.
      DataCache dataCache = this.component.dataCache.get();
      FirestoreRepository firebaseFirestore =
              this.component.firestoreRepository.get();
      Intrinsics.checkNotNullParameter(dataCache, "dataCache");
      Intrinsics.checkNotNullParameter(firebaseFirestore, "firebaseFirestore");
      // The dependencies are assigned to fields after construction, so the repository holds
      // neither until these two lines run.
      FirebaseRepository repository = new FirebaseRepository();
      repository.dataCache = dataCache;
      repository.firebaseFirestore = firebaseFirestore;
      return repository;
    }
  }
}
