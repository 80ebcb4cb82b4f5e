package di;

import A9.c0_2;

import G9.p_2;
import G9.q_2;
import G9.r_2;
import G9.s_2;
import G9.t_2;
import G9.v_2;
import G9.w_2;

import app.billing.BillingManager;
import content.ContentRepository;
import dates.DateFactory;
import filters.FiltersRepository;
import firebase.FirebaseRepository;
import helpers.ConstelarHelper;
import repository.images.ImagesRepository;
import immutable.ArrayFrozenMap;
import immutable.FrozenMap;
import preconditions.ArgumentChecks;
import preferences.SharedPreferencesHandler;
import providers.KeyedMap;
import providers.ValueProvider;

import pl.bravenor.data.local.database.AppDatabase;

/**
 * View model bindings. Each IndexedProvider's index selects its branch in get, and the string keys
 * in viewModelProviders link each provider to its view model.
 */
public final class ViewModelModule extends BaseViewModelInjector {
  public final IndexedProvider<G9.a_2> candlesAndFlowersProvider;
  public final IndexedProvider<G9.j_2> deathsProvider;
  public final IndexedProvider<p_2> filtersProvider;
  public final IndexedProvider<D9.h_2> purchaseProvider;
  public final IndexedProvider<c0_2> startupProvider;
  public final IndexedProvider<q_2> preferencesProvider;
  public final IndexedProvider<r_2> settingsProvider;
  public final IndexedProvider<s_2> otherProfileProvider;
  public final IndexedProvider<t_2> profileProvider;
  public final IndexedProvider<v_2> searchProvider;
  public final IndexedProvider<w_2> signInProvider;
  public final AppComponent component;

  public ViewModelModule(AppComponent component, ModuleHolder module) {
    this.component = component;
    // These indexes must match the cases in IndexedProvider.get. A wrong index yields the wrong
    // view model type, which shows up as a ClassCastException where it is used.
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
    this.purchaseProvider =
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
   * Builds a new FiltersRepository on every call, so view models never share one. The database
   * comes from the shared provider.
   */
  public static FiltersRepository provideFiltersRepository(ViewModelModule module) {
    AppDatabase database = module.component.database.get();
    p8.l_2.f(database, "db");
    FiltersRepository repository = new FiltersRepository();
    repository.database = database;
    return repository;
  }

  /**
   * Also builds a new repository on every call. Its three inputs come from the component's
   * providers.
   */
  public static ImagesRepository provideImagesRepository(ViewModelModule module) {
    AppComponent component = module.component;
    return new ImagesRepository(component.dataCache.get(),
            component.firebaseStorage.get(),
            component.wikipediaApi.get());
  }

  @Override
  public final KeyedMap viewModelProviders() {
    // These eleven keys must equal those in ComponentBindings.viewModelKeys, so change both maps
    // together.
    ArgumentChecks.checkNonNegative(11, "expectedSize");
    FrozenMap.Builder providers = new FrozenMap.Builder<>(11);
    providers.put("G9.a", this.candlesAndFlowersProvider);
    providers.put("G9.j", this.deathsProvider);
    providers.put("G9.p", this.filtersProvider);
    providers.put("D9.h", this.purchaseProvider);
    providers.put("A9.c0", this.startupProvider);
    providers.put("G9.q", this.preferencesProvider);
    providers.put("G9.r", this.settingsProvider);
    providers.put("G9.s", this.otherProfileProvider);
    providers.put("G9.t", this.profileProvider);
    providers.put("G9.v", this.searchProvider);
    providers.put("G9.w", this.signInProvider);
    ArrayFrozenMap backingMap = providers.build();
    KeyedMap classes =
            new KeyedMap<>(backingMap);
    return classes;
  }

  /**
   * No view model here has an assisted factory, so this map is always empty.
   */
  @Override
  public final ArrayFrozenMap assistedFactories() {
    return ArrayFrozenMap.EMPTY;
  }

  public static final class IndexHolder {
    public static final int DEFAULT_INDEX = 0;
  }

  /**
   * Creates a new view model on every get.
   */
  public static final class IndexedProvider<T> implements ValueProvider<T> {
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
        // Only 0 to 10 are valid. Anything else throws AssertionError.
        default:
          throw new AssertionError(this.index);
      }
    }

    /**
     * Dependencies are assigned as fields after the argument checks rather than passed to a
     * constructor.
     */
    private w_2 getsignInScreenViewModel() {
      FiltersRepository userRepository =
              ViewModelModule.
                      provideFiltersRepository(this.module);
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      p8.l_2.f(firebaseRepository, "firebaseRepository");
      p8.l_2.f(sharedPreferencesHandler, "sharedPreferencesHandler");
      w_2 viewModel = new w_2();
      viewModel.userRepository = userRepository;
      viewModel.firebaseRepository = firebaseRepository;
      viewModel.preferences = sharedPreferencesHandler;
      return viewModel;
    }

    private v_2 getsearchScreenViewModel() {
      DateFactory dateFactory =
              (DateFactory) this.component.dateFactory.get();
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      v_2 viewModel = new v_2(dateFactory, firebaseRepository);
      return viewModel;
    }

    private t_2 getprofileScreenViewModel() {
      ImagesRepository imagesRepository =
              ViewModelModule.provideImagesRepository(this.module);
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      t_2 viewModel =
              new t_2(imagesRepository, firebaseRepository, sharedPreferencesHandler);
      return viewModel;
    }

    private s_2 getotherUserProfileScreenViewModel() {
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      s_2 userProfileScreenViewModel =
              new s_2(firebaseRepository);
      return userProfileScreenViewModel;
    }

    private r_2 getsettingsScreenViewModel() {
      BillingManager billingManager =
              (BillingManager) this.component.billingManager.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      r_2 screenViewModel = new r_2(billingManager, sharedPreferencesHandler);
      return screenViewModel;
    }

    private q_2 getpreferencesViewModel() {
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      q_2 preferencesViewModel = new q_2(sharedPreferencesHandler);
      return preferencesViewModel;
    }

    /**
     * Uses the same pattern: the check runs first, then the field is assigned.
     */
    private c0_2 getstartupViewModel() {
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      p8.l_2.f(sharedPreferencesHandler, "sharedPreferencesHandler");
      c0_2 viewModel = new c0_2();
      viewModel.preferences = sharedPreferencesHandler;
      return viewModel;
    }

    private D9.h_2 getmainActivityViewModel() {
      BillingManager billingManager =
              (BillingManager) this.component.billingManager.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      D9.h_2 viewModel = new D9.h_2(billingManager, sharedPreferencesHandler);
      return viewModel;
    }

    private p_2 getfiltersScreenViewModel() {
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      FiltersRepository userRepository =
              ViewModelModule.provideFiltersRepository(this.module);
      p_2 viewModel = new p_2(firebaseRepository,
              userRepository);
      return viewModel;
    }

    /**
     * Gets two freshly built repositories and a new helper. The remaining inputs come from shared
     * providers.
     */
    private G9.j_2 getdeathsScreenViewModel() {
      ContentRepository repository =
              (ContentRepository) this.component.contentRepository.get();
      FiltersRepository userRepository =
              ViewModelModule.provideFiltersRepository(this.module);
      DateFactory dateFactory =
              (DateFactory) this.component.dateFactory.get();
      ImagesRepository imagesRepository =
              ViewModelModule.provideImagesRepository(this.module);
      // Each view model gets its own helper, and none is shared.
      ConstelarHelper constelarHelper =
              new ConstelarHelper(2);
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();
      G9.j_2 viewModel =
              new G9.j_2(repository,
                      userRepository,
                      dateFactory,
                      imagesRepository,
                      constelarHelper,
                      firebaseRepository,
                      sharedPreferencesHandler);
      return viewModel;
    }

    private G9.a_2 getcandlesAndFlowersViewModel() {
      DateFactory dateFactory =
              (DateFactory) this.component.dateFactory.get();
      ConstelarHelper constelarHelper =
              new ConstelarHelper(2);
      FirebaseRepository firebaseRepository =
              (FirebaseRepository) this.component.firebaseRepository.get();
      SharedPreferencesHandler sharedPreferencesHandler =
              (SharedPreferencesHandler) this.component.sharedPreferencesHandler.get();

      G9.a_2 viewModel =
              new G9.a_2(dateFactory,
                      constelarHelper,
                      firebaseRepository,
                      sharedPreferencesHandler);
      return viewModel;
    }
  }
}
