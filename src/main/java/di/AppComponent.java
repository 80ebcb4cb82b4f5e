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
import converters.JsonConverterFactory;
import date.DateFactory;
import firebase.FirebaseRepository;
import app.data.firestore.FirestoreRepository;
import http.HttpClient;
import http.Url;
import httputil.Durations;
import json.JsonMapper;
import local.DatabaseModule;
import logging.LoggingInterceptor;
import network.NetworkModule;
import network.WikipediaApi;
import persistence.BaseDatabase;
import persistence.DatabaseFactory;
import preferences.SharedPreferencesHandler;
import rest.BuiltInConverters;
import rest.BuiltInFactories;
import rest.CallbackExecutor;
import rest.ReflectionHelper;
import rest.RestClient;
import rest.RuntimePlatform;
import rest.ServiceInvocationHandler;
import storage.FirebaseStorageSource;

import pl.bravenor.data.local.database.AppDatabase;

/**
 * Application-wide component. Each dependency is a ProviderFactory wrapped by CachingProvider, and
 * its index selects the branch in ProviderFactory.get.
 */
public final class AppComponent extends BaseActivityInjector {
  public final ApplicationContextModule appModule;
  public final NetworkModule wikipediaModule;
  public final DatabaseModule databaseModule;
  public final AppComponent self;
  public final Provider<DateFactory> dateFactory;
  public final Provider<DataCache> dataCache;
  public final Provider<FirestoreRepository> firestoreRepository;
  public final Provider<FirebaseRepository> firebaseRepository;
  public final Provider<SharedPreferencesHandler> sharedPreferencesHandler;
  public final Provider<HttpClient> httpClient;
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
    // Indexes follow the switch, not the field order: dataCache is 2 and firebaseRepository is 1.
    // Renumbering only one side yields the wrong type, which surfaces as a ClassCastException
    // where the value is used.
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

  /**
   * Every call wraps the same component in a new holder.
   */
  @Override
  public final ComponentHolder retainedComponentBuilder() {
    return new ComponentHolder(this.self);
  }

  /**
   * Builds one dependency per call, chosen by its index. Any index outside 0 to 10 throws
   * AssertionError.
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
     * Needs the module's context. A null context throws a NullPointerException instead of
     * returning null, and the preferences and database builders follow the same rule.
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

    /**
     * Takes its two inputs through the component's providers, so they come from the same wrappers
     * as every other user.
     */
    private ContentRepository getcontentRepository() {
      DataCache dataCache =
              (DataCache) this.component.dataCache.get();
      WikipediaApi wikipediaApi =
              (WikipediaApi) this.component.wikipediaApi.get();
      ContentRepository contentRepository = new ContentRepository(dataCache, wikipediaApi);
      return contentRepository;
    }

    /**
     * Builds the Wikipedia REST service by hand in a fixed order. It checks the base URL,
     * assembles the converter and adapter lists, validates the interface, then creates a dynamic
     * proxy.
     */
    private WikipediaApi getwikipediaApi() {
      NetworkModule module = this.component.wikipediaModule;
      HttpClient client =
              (HttpClient) this.component.httpClient.get();
      module.getClass();
      p8.l_2.f(client, "client");
      ArrayList converterFactories = new ArrayList();
      ArrayList adapterFactories = new ArrayList();
      Url.Builder baseUrl = new Url.Builder();
      // Fixed base URL for every endpoint of the service.
      baseUrl.parse(null, "https://en.wikipedia.org");
      Url unescapedBaseUrl = baseUrl.build();
      List<String> pathSegments = unescapedBaseUrl.pathSegments;
      String lastSegment = pathSegments.get(pathSegments.size() - 1);
      // The parsed path must end with an empty segment, meaning the URL ends in a slash. Otherwise
      // building stops here.
      if (!"".equals(lastSegment)) {
        throw new IllegalArgumentException(
                "baseUrl must end in /: " + unescapedBaseUrl);
      } else {
        JsonMapper jsonMapper = new JsonMapper();
        JsonConverterFactory jsonConverterFactory = new JsonConverterFactory(jsonMapper);
        converterFactories.add(jsonConverterFactory);
        CallbackExecutor callbackExecutor = RuntimePlatform.callbackExecutor;
        BuiltInFactories builtIns = RuntimePlatform.builtIns;
        List defaultAdapterFactories = builtIns.defaultCallAdapterFactories(callbackExecutor);
        // Explicit adapter factories come first and the platform defaults after them. There are no
        // explicit factories here.
        ArrayList adapterFactories2 = new ArrayList(adapterFactories);
        adapterFactories2.addAll(defaultAdapterFactories);
        List defaultConverterFactories = builtIns.defaultConverterFactories();
        int index2 = defaultConverterFactories.size();
        int i = converterFactories.size();
        // Sized for the built-ins, the JSON factory and the defaults. With one JSON factory and
        // two defaults, that is 1 + 1 + 2 = 4.
        ArrayList converterFactories2 = new ArrayList(1 + i + index2);
        BuiltInConverters builtInConverters = new BuiltInConverters();
        // The order is built-ins, then JSON, then platform defaults. Both lists are made read-only
        // before the client gets them.
        converterFactories2.add(builtInConverters);
        converterFactories2.addAll(converterFactories);
        converterFactories2.addAll(defaultConverterFactories);
        List converterFactories3 =
                Collections.unmodifiableList(converterFactories2);
        List adapterFactories3 =
                Collections.unmodifiableList(adapterFactories2);
        defaultAdapterFactories.size();
        HttpClient callFactory = client;
        RestClient retrofit =
                new RestClient(callFactory,
                        unescapedBaseUrl,
                        converterFactories3,
                        adapterFactories3,
                        callbackExecutor);
        Class[] declarations = new Class[]{WikipediaApi.class};
        Class serviceClass = declarations[0];
        // Only an interface can back the proxy created below.
        if (!serviceClass.isInterface()) {
          throw new IllegalArgumentException(
                  "API declarations must be interfaces.");
        } else {
          // Walks WikipediaApi and all its super-interfaces breadth-first. Any generic interface
          // is rejected, and the error names the interface it was reached through.
          ArrayDeque queue = new ArrayDeque(1);
          queue.add(WikipediaApi.class);
          while (!queue.isEmpty()) {
            Class candidate = (Class) queue.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
              StringBuilder message = new StringBuilder(
                      "Type parameters are unsupported on ");
              message.append(candidate.getName());
              if (candidate != WikipediaApi.class) {
                message.append(" which is an interface of ");
                message.append(WikipediaApi.class.getName());
              }
              throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(queue,
                    candidate.getInterfaces());
          }
          // With eager validation, every plain method is parsed now, so a bad declaration fails at
          // creation instead of on first call.
          if (retrofit.validateEagerly) {
            ReflectionHelper reflection = RuntimePlatform.reflection;
            Method[] methods = WikipediaApi.class.getDeclaredMethods();
            int count = methods.length;
            for (int index = 0; index < count; ++index) {
              Method method = methods[index];
              boolean isDefault =
                      reflection.isDefaultMethod(method);
              // Default, static and synthetic methods are skipped. Only the remaining methods are
              // parsed.
              if (!isDefault) {
                int modifiers = method.getModifiers();
                if (!Modifier.isStatic(modifiers)
                        && !method.isSynthetic()) {
                  retrofit.loadServiceMethod(WikipediaApi.class,
                          method);
                }
              }
            }
          }
          // Every call on the returned object is routed to ServiceInvocationHandler with this
          // client.
          Object service = Proxy.newProxyInstance(WikipediaApi.class.getClassLoader(),
                  new Class[]{WikipediaApi.class},
                  new ServiceInvocationHandler(retrofit));
          p8.l_2.e(service, "create(...)");
          return (WikipediaApi) service;
        }
      }
    }

    /**
     * One client with BASIC logging. The connect, read and write timeouts all get the same value.
     */
    private HttpClient gethttpClient() {
      this.component.wikipediaModule.getClass();
      LoggingInterceptor logging = new LoggingInterceptor();
      logging.level = LoggingInterceptor.Level.BASIC;
      HttpClient.Builder builder = new HttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      p8.l_2.f(unit, "unit");
      builder.connectTimeout = Durations.timeoutMillis(unit);
      builder.readTimeout = Durations.timeoutMillis(unit);
      builder.writeTimeout = Durations.timeoutMillis(unit);
      builder.interceptors.add(logging);
      HttpClient client = new HttpClient(builder);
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
        module.getClass();
        // The database lives in the file app.db.
        BaseDatabase.Builder builder =
                DatabaseFactory.newBuilder(context,
                        AppDatabase.class,
                        "app.db");
        // As named, these flags let the build succeed without a migration and let a downgrade
        // rebuild the database, which drops stored data.
        builder.requireMigration = false;
        builder.allowDestructiveMigrationOnDowngrade = true;
        AppDatabase database = (AppDatabase) builder.build();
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
        SharedPreferencesHandler preferencesHandler =
                new SharedPreferencesHandler(context);
        return preferencesHandler;
      }
    }

    /**
     * Gets both inputs from the component's providers and assigns them as fields only after the
     * argument checks.
     */
    private FirebaseRepository getfirebaseRepository() {
      DataCache dataCache = (DataCache) this.component.dataCache.get();
      FirestoreRepository firebaseFirestore =
              (FirestoreRepository) this.component.firestoreRepository.get();
      Intrinsics.checkNotNullParameter(dataCache, "dataCache");
      Intrinsics.checkNotNullParameter(firebaseFirestore, "firebaseFirestore");
      FirebaseRepository repository = new FirebaseRepository();
      repository.dataCache = dataCache;
      repository.firebaseFirestore = firebaseFirestore;
      return repository;
    }
  }
}
