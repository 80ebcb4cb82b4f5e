/*
 * Builds the view models for one view model component. Each of the eleven IndexedProviders creates
 * a fresh view model on every get, drawing on the AppComponent's shared singletons.
 * getHiltViewModelMap exposes the providers under class-name keys through LazyClassKeyMap, and the
 * assisted map is empty. The two static helpers build a new FiltersRepository or ImagesRepository
 * on each call, so view models never share those repositories, unlike the DoubleCheck singletons
 * of AppComponent.
 */
package di;

import app.navigation.StartupViewModel;

import app.state.CandlesAndFlowersViewModel;
import app.state.DeathsScreenViewModel;
import app.state.FiltersScreenViewModel;
import app.state.PreferencesViewModel;
import app.state.SettingsScreenViewModel;
import app.state.OtherUserProfileScreenViewModel;
import app.state.ProfileScreenViewModel;
import app.state.SearchScreenViewModel;
import app.state.SignInScreenViewModel;

import app.billing.BillingManager;
import content.ContentRepository;
import date.DateFactory;
import filters.FiltersRepository;
import firebase.FirebaseRepository;
import helpers.ConstelarHelper;
import repository.images.ImagesRepository;
import preferences.SharedPreferencesHandler;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import mainscreen.MainViewModel;

import pl.bravenor.data.local.database.AppDatabase;

/**
 * View model bindings. Each IndexedProvider's index selects its branch in get, and the string keys
 * in getHiltViewModelMap link each provider to its view model.
 */
public final class ViewModelModule extends BaseViewModelInjector {
  /**
   * One provider per view model; each is handed out only through getHiltViewModelMap.
   */
  public final IndexedProvider<CandlesAndFlowersViewModel> candlesAndFlowersProvider;
  public final IndexedProvider<DeathsScreenViewModel> deathsProvider;
  public final IndexedProvider<FiltersScreenViewModel> filtersProvider;
  public final IndexedProvider<MainViewModel> mainProvider;
  public final IndexedProvider<StartupViewModel> startupProvider;
  public final IndexedProvider<PreferencesViewModel> preferencesProvider;
  public final IndexedProvider<SettingsScreenViewModel> settingsProvider;
  public final IndexedProvider<OtherUserProfileScreenViewModel> otherProfileProvider;
  public final IndexedProvider<ProfileScreenViewModel> profileProvider;
  public final IndexedProvider<SearchScreenViewModel> searchProvider;
  public final IndexedProvider<SignInScreenViewModel> signInProvider;
  /**
   * Source of all shared singletons; the static helpers read it through the module argument.
   */
  public final AppComponent component;

  /**
   * The ModuleHolder argument is not stored; each provider is linked to this instance instead.
   */
  public ViewModelModule(AppComponent component, ModuleHolder module) {
    this.component = component;
    // Index 0 here must match case 0 in IndexedProvider.get. Because the cast to T is unchecked, a
    // mismatch hands out the wrong view model, and the failure shows only as a ClassCastException
    // where the caller uses it.
    this.candlesAndFlowersProvider =
            new IndexedProvider(component,
                    this,
                    0);
    this.deathsProvider =
            new IndexedProvider(component,
                    this,
                    1);
    this.filtersProvider =
            new IndexedProvider(component,
                    this,
                    2);
    this.mainProvider =
            new IndexedProvider(component,
                    this,
                    3);
    this.startupProvider =
            new IndexedProvider(component,
                    this,
                    4);
    this.preferencesProvider = new IndexedProvider(component,
            this,
            5);
    this.settingsProvider =
            new IndexedProvider(component,
                    this,
                    6);
    this.otherProfileProvider = new IndexedProvider(component,
            this,
            7);
    this.profileProvider =
            new IndexedProvider(component,
                    this,
                    8);
    this.searchProvider =
            new IndexedProvider(component,
                    this,
                    9);
    this.signInProvider =
            new IndexedProvider(component,
                    this,
                    10);
  }

  /**
   * Creates a new repository on every call around the single shared database; a null database
   * throws with a message naming db.
   */
  public static FiltersRepository provideFiltersRepository(ViewModelModule module) {
    AppDatabase database = module.component.database.get();
    // The database is set on a field after construction, so the repository is unusable until the
    // assignment below.
    Intrinsics.checkNotNullParameter(database, "db");
    FiltersRepository repository = new FiltersRepository();
    repository.database = database;
    return repository;
  }

  /**
   * Builds a new repository on every call, but its cache, storage source and API are the shared
   * singletons, passed in that constructor order.
   */
  public static ImagesRepository provideImagesRepository(ViewModelModule module) {
    AppComponent component = module.component;
    return new ImagesRepository(component.dataCache.get(),
            component.firebaseStorage.get(),
            component.wikipediaApi.get());
  }

  @Override
  public final Map getHiltViewModelMap() {
    // These eleven keys must equal those in ComponentBindings.getViewModelKeys, so change both maps
    // together.
    ImmutableMap.Builder providers = ImmutableMap.builderWithExpectedSize(11);
    providers.put("app.state.CandlesAndFlowersViewModel", this.candlesAndFlowersProvider);
    providers.put("app.state.DeathsScreenViewModel", this.deathsProvider);
    providers.put("app.state.FiltersScreenViewModel", this.filtersProvider);
    providers.put("mainscreen.MainViewModel", this.mainProvider);
    providers.put("app.navigation.StartupViewModel", this.startupProvider);
    providers.put("app.state.PreferencesViewModel", this.preferencesProvider);
    providers.put("app.state.SettingsScreenViewModel", this.settingsProvider);
    providers.put("app.state.OtherUserProfileScreenViewModel", this.otherProfileProvider);
    providers.put("app.state.ProfileScreenViewModel", this.profileProvider);
    providers.put("app.state.SearchScreenViewModel", this.searchProvider);
    providers.put("app.state.SignInScreenViewModel", this.signInProvider);
    ImmutableMap backingMap = providers.build();
    // LazyClassKeyMap matches these strings to classes when the map is read, so a string that no
    // longer equals a class's name is simply not found.
    Map classes =
            LazyClassKeyMap.of(backingMap);
    return classes;
  }

  @Override
  public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Empty: no view model here is created through an assisted factory.
    return ImmutableMap.of();
  }

  public static final class IndexHolder {
    public static final int DEFAULT_INDEX = 0;
  }

  /**
   * Unlike AppComponent's factories, these are not wrapped in DoubleCheck, so each get builds a
   * new view model with new per-call repositories.
   */
  public static final class IndexedProvider<T> implements Provider<T> {
    public final AppComponent component;
    public final ViewModelModule module;
    public final int index;

    public IndexedProvider(AppComponent component, ViewModelModule module, int index) {
      this.component = component;
      this.module = module;
      this.index = index;
    }

    @Override
    public final T get() {
      // Indexes 0 to 10 follow the assignment order in the constructor; any other value throws an
      // AssertionError with the index.
      switch (this.index) {
        case 0:
          return (T) this.getcandlesAndFlowersViewModel();
        case 1:
          return (T) this.getdeathsScreenViewModel();
        case 2:
          return (T) this.getfiltersScreenViewModel();
        case 3:
          return (T) this.getmainActivityViewModel();
        case 4:
          return (T) this.getstartupViewModel();
        case 5:
          return (T) this.getpreferencesViewModel();
        case 6:
          return (T) this.getsettingsScreenViewModel();
        case 7:
          return (T) this.getotherUserProfileScreenViewModel();
        case 8:
          return (T) this.getprofileScreenViewModel();
        case 9:
          return (T) this.getsearchScreenViewModel();
        case 10:
          return (T) this.getsignInScreenViewModel();
        default:
          throw new AssertionError(this.index);
      }
    }

    private SignInScreenViewModel getsignInScreenViewModel() {
      // The filters repository is new to this view model, while the Firebase repository and
      // preferences handler are shared singletons.
      FiltersRepository userRepository =
              ViewModelModule.
                      provideFiltersRepository(this.module);
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      // Each check throws with a message naming the parameter; the filters repository is not
      // checked here because its own helper has already checked the database.
      Intrinsics.checkNotNullParameter(firebaseRepository, "firebaseRepository");
      Intrinsics.checkNotNullParameter(sharedPreferencesHandler, "sharedPreferencesHandler");
      // The dependencies are set on fields after construction, so the view model holds none of
      // them until these assignments run.
      SignInScreenViewModel viewModel = new SignInScreenViewModel();
      viewModel.userRepository = userRepository;
      viewModel.firebaseRepository = firebaseRepository;
      viewModel.preferences = sharedPreferencesHandler;
      return viewModel;
    }

    private SearchScreenViewModel getsearchScreenViewModel() {
      // Both dependencies are shared singletons, so every search view model sees the same date
      // factory and repository.
      DateFactory dateFactory =
              this.component.dateFactory.get();
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      SearchScreenViewModel viewModel = new SearchScreenViewModel(dateFactory, firebaseRepository);
      return viewModel;
    }

    private ProfileScreenViewModel getprofileScreenViewModel() {
      // A new images repository is built for each profile view model, over the shared cache,
      // storage source and API.
      ImagesRepository imagesRepository =
              ViewModelModule.provideImagesRepository(this.module);
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      ProfileScreenViewModel viewModel =
              new ProfileScreenViewModel(imagesRepository, firebaseRepository, sharedPreferencesHandler);
      return viewModel;
    }

    private OtherUserProfileScreenViewModel getotherUserProfileScreenViewModel() {
      // Needs only the shared Firebase repository.
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      OtherUserProfileScreenViewModel userProfileScreenViewModel =
              new OtherUserProfileScreenViewModel(firebaseRepository);
      return userProfileScreenViewModel;
    }

    private SettingsScreenViewModel getsettingsScreenViewModel() {
      // Receives the same BillingManager instance as MainViewModel, since both read it from the
      // cached provider.
      BillingManager billingManager =
              this.component.billingManager.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      SettingsScreenViewModel screenViewModel = new SettingsScreenViewModel(billingManager, sharedPreferencesHandler);
      return screenViewModel;
    }

    private PreferencesViewModel getpreferencesViewModel() {
      // Receives the shared preferences handler, the same instance given to every other view model
      // that uses one.
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      PreferencesViewModel preferencesViewModel = new PreferencesViewModel(sharedPreferencesHandler);
      return preferencesViewModel;
    }

    private StartupViewModel getstartupViewModel() {
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      // A null handler throws before the view model is created.
      Intrinsics.checkNotNullParameter(sharedPreferencesHandler, "sharedPreferencesHandler");
      // The preferences are set on a field after construction rather than passed to the
      // constructor.
      StartupViewModel viewModel = new StartupViewModel();
      viewModel.preferences = sharedPreferencesHandler;
      return viewModel;
    }

    private MainViewModel getmainActivityViewModel() {
      // Shares the billing manager and preferences handler with the settings view model.
      BillingManager billingManager =
              this.component.billingManager.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      MainViewModel viewModel = new MainViewModel(billingManager, sharedPreferencesHandler);
      return viewModel;
    }

    private FiltersScreenViewModel getfiltersScreenViewModel() {
      // The Firebase repository is shared; the filters repository is new, though the database
      // behind it is the shared one.
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      FiltersRepository userRepository =
              ViewModelModule.provideFiltersRepository(this.module);
      FiltersScreenViewModel viewModel = new FiltersScreenViewModel(firebaseRepository,
              userRepository);
      return viewModel;
    }

    private DeathsScreenViewModel getdeathsScreenViewModel() {
      // Gathers the largest set of dependencies: two new repositories (filters and images) and a
      // new ConstelarHelper, plus the shared content, date, Firebase and preferences singletons.
      ContentRepository repository =
              this.component.contentRepository.get();
      FiltersRepository userRepository =
              ViewModelModule.provideFiltersRepository(this.module);
      DateFactory dateFactory =
              this.component.dateFactory.get();
      ImagesRepository imagesRepository =
              ViewModelModule.provideImagesRepository(this.module);
      // Each view model gets its own ConstelarHelper; the deaths and candles view models both pass
      // 2.
      ConstelarHelper constelarHelper =
              new ConstelarHelper(2);
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();
      // The seven arguments must stay in the constructor's parameter order; the two repository
      // types are distinct, so swapping any two of them fails to compile.
      DeathsScreenViewModel viewModel =
              new DeathsScreenViewModel(repository,
                      userRepository,
                      dateFactory,
                      imagesRepository,
                      constelarHelper,
                      firebaseRepository,
                      sharedPreferencesHandler);
      return viewModel;
    }

    private CandlesAndFlowersViewModel getcandlesAndFlowersViewModel() {
      // All dependencies except the helper are shared singletons, so only the ConstelarHelper is
      // unique to this view model.
      DateFactory dateFactory =
              this.component.dateFactory.get();
      ConstelarHelper constelarHelper =
              new ConstelarHelper(2);
      FirebaseRepository firebaseRepository =
              this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              this.component.sharedPreferencesHandler.get();

      // Built through the constructor, so no field assignments follow.
      CandlesAndFlowersViewModel viewModel =
              new CandlesAndFlowersViewModel(dateFactory,
                      constelarHelper,
                      firebaseRepository,
                      sharedPreferencesHandler);
      return viewModel;
    }
  }
}
