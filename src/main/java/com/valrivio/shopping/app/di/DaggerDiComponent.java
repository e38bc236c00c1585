/*
 * Builds the app's object graph from six modules and returns the objects that DiComponent
 * declares. The Builder requires a ContextModule, supplies defaults for the other five modules,
 * and passes itself to the private constructor. The constructor's initialize call then wires
 * providers in dependency order: context, configuration, URLs, auth, the OkHttp client, Gson, then
 * the Retrofit instances and their requesters, trackers and managers. Providers wrapped in
 * DoubleCheck.provider build their object on the first get() and return that same instance
 * afterwards, so callers of this component share one of each. Unwrapped factories, the private
 * preference helpers and several accessors are not cached here.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.bumptech.glide.load.Key;
import com.valrivio.shopping.app.api.ApiModule;
import com.valrivio.shopping.app.api.ApiModule_ProvideAccountManagerFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideAuthManagerFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideBaseUrlFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideConnectionInfoFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideValriVioPushRequesterFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideValriVioRequesterFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideValriVioShareUrlRequesterFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideValrivioRetrofitFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideGsonFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideLinkShortenerUrlFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideOkHttpClientFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvidePushRetrofitFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvidePushUrlFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvideShareRetrofitFactory;
import com.valrivio.shopping.app.api.ApiModule_ProvidesConnectivityManagerFactory;
import com.valrivio.shopping.app.api.interceptors.OauthInterceptor;
import com.valrivio.shopping.app.api.interceptors.OauthInterceptor_Factory;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.share.ValriVioShareRequester;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.managers.CurrentUserManager;
import com.valrivio.shopping.app.managers.PendingIntentManger;
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister;
import com.valrivio.shopping.app.persister.SearchHistoryPersister;
import com.valrivio.shopping.app.persister.TrackingIdPersister;
import com.valrivio.shopping.app.persister.TrackingIdPersister_Factory;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.persister.database.AppDatabase;
import com.valrivio.shopping.app.persister.database.cart.CartDao;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper_Factory;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerDiComponent implements DiComponent {
    /**
     * The accessor methods hand these module references to static proxy calls. They are copied
     * from the Builder inside initialize, so they are only set once the constructor has finished.
     */
    private ApiModule apiModule;

    private ContextModule contextModule;

    private PersisterModule persisterModule;

    private UtilsModule utilsModule;

    /**
     * Memoized source of the Context; most providers, helpers and accessors below read the context
     * through it.
     */
    private Provider<Context> providesContextProvider;

    /**
     * Not wrapped in DoubleCheck, so nothing here caches the preferences it returns; its only
     * consumer is the ConfigurationHelper factory.
     */
    private ContextModule_ProvideConfigurationSharedPreferencesFactory provideConfigurationSharedPreferencesProvider;

    /**
     * Unwrapped as well; it feeds the base URL, push URL, marketing tracker id and currency
     * converter providers.
     */
    private ConfigurationHelper_Factory configurationHelperProvider;

    private Provider<HttpUrl> provideBaseUrlProvider;

    /**
     * Used only to build the memoized AuthManager provider.
     */
    private ApiModule_ProvideAccountManagerFactory provideAccountManagerProvider;

    private Provider<AuthManager> provideAuthManagerProvider;

    private Provider<OauthInterceptor> oauthInterceptorProvider;

    private ContextModule_ProvideTrackingIdPreferencesFactory provideTrackingIdPreferencesProvider;

    /**
     * Passed only into the OkHttp client factory; getTrackingIdPersister does not use it and
     * builds a separate instance.
     */
    private TrackingIdPersister_Factory trackingIdPersisterProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Retrofit> provideValrivioRetrofitProvider;

    private Provider<ValriVioRequester> provideValriVioRequesterProvider;

    private Provider<AppDatabase> providesAppDatabaseProvider;

    private Provider<CartManager> provideCartManagerProvider;

    /**
     * Fully qualified because the imported Tracker is the Google Analytics type, which is a
     * different class.
     */
    private Provider<com.valrivio.shopping.app.tracking.Tracker> provideTrackingHandlerProvider;

    private TrackingModule_ProvidesMarketingTrackerIdFactory providesMarketingTrackerIdProvider;

    private Provider<Tracker> provideMarketingTrackerProvider;

    private Provider<Tracker> provideApplicationTrackerProvider;

    private Provider<CurrencyConverter> providesCurrencyConverterProvider;

    private Provider<HttpUrl> providePushUrlProvider;

    private Provider<Retrofit> providePushRetrofitProvider;

    private Provider<ValriVioPushRequester> provideValriVioPushRequesterProvider;

    private ContextModule_ProvideCurrentUserPreferencesFactory provideCurrentUserPreferencesProvider;

    private PersisterModule_ProvideCurrentUserPersisterFactory provideCurrentUserPersisterProvider;

    private Provider<CurrentUserManager> provideCurrentUserManagerProvider;

    private Provider<Key> provideGlideSignatureProvider;

    private Provider<HttpUrl> provideLinkShortenerUrlProvider;

    private Provider<Retrofit> provideShareRetrofitProvider;

    private Provider<ValriVioShareRequester> provideValriVioShareUrlRequesterProvider;

    /**
     * Private so that instances come only from Builder.build, which has already checked
     * contextModule and filled in every other module before initialize reads the builder's fields.
     */
    private DaggerDiComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each private helper looks up the context and asks the module again on every call; none of
     * the results is stored in this class.
     */
    private SharedPreferences getSearchHistoryPreferences() {
        return ContextModule_ProvideSearchHistoryPreferencesFactory.proxyProvideSearchHistoryPreferences(contextModule, providesContextProvider.get());
    }

    private CartDao getCartDao() {
        // The database comes from the memoized provider, so each DAO returned here is backed by
        // the same AppDatabase instance.
        return PersisterModule_ProvidesPredictCartDaoFactory.proxyProvidesPredictCartDao(persisterModule, providesAppDatabaseProvider.get());
    }

    private SharedPreferences getUserActionsPreferences() {
        return ContextModule_ProvideUserActionsPreferencesFactory.proxyProvideUserActionsPreferences(contextModule, providesContextProvider.get());
    }

    private SharedPreferences getConfigurationPreferences() {
        return ContextModule_ProvideConfigurationSharedPreferencesFactory.proxyProvideConfigurationSharedPreferences(contextModule, providesContextProvider.get());
    }

    private ConnectivityManager getConnectivityManager() {
        // Its only caller is getConnectionInfo.
        return ApiModule_ProvidesConnectivityManagerFactory.proxyProvidesConnectivityManager(apiModule, providesContextProvider.get());
    }

    private SharedPreferences getTrackingIdPreferences() {
        return ContextModule_ProvideTrackingIdPreferencesFactory.proxyProvideTrackingIdPreferences(contextModule, providesContextProvider.get());
    }

    private SharedPreferences getFavoriteCategoriesPreferences() {
        return ContextModule_ProvideFavoriteCategoriesPreferencesFactory.proxyProvideFavoriteCategoriesPreferences(contextModule, providesContextProvider.get());
    }

    /**
     * Each factory receives provider fields as arguments at create time, so a field must be
     * assigned before any line that passes it. For example, the OkHttp client line needs
     * oauthInterceptorProvider and trackingIdPersisterProvider, which are set just above it.
     * Moving it higher would hand null providers to the factory.
     */
    private void initialize(final Builder builder) {
        // Assigned first because almost every later provider takes the context provider as an
        // argument.
        this.providesContextProvider = DoubleCheck.provider(ContextModule_ProvidesContextFactory.create(builder.contextModule));
        this.provideConfigurationSharedPreferencesProvider = ContextModule_ProvideConfigurationSharedPreferencesFactory.create(builder.contextModule, providesContextProvider);
        this.configurationHelperProvider = ConfigurationHelper_Factory.create(provideConfigurationSharedPreferencesProvider);
        // Memoized, so the URL is worked out from context and configuration on the first get()
        // only; a configuration change after that does not alter the URL this component returns.
        this.provideBaseUrlProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideBaseUrlFactory.create(
                                builder.apiModule, providesContextProvider, configurationHelperProvider));
        this.provideAccountManagerProvider =
                ApiModule_ProvideAccountManagerFactory.create(builder.apiModule, providesContextProvider);
        this.provideAuthManagerProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideAuthManagerFactory.create(
                                builder.apiModule, providesContextProvider, provideAccountManagerProvider));
        // The interceptor wraps the single AuthManager and is handed to the OkHttp client below.
        this.oauthInterceptorProvider =
                DoubleCheck.provider(OauthInterceptor_Factory.create(provideAuthManagerProvider));
        this.provideTrackingIdPreferencesProvider = ContextModule_ProvideTrackingIdPreferencesFactory.create(builder.contextModule, providesContextProvider);
        this.trackingIdPersisterProvider = TrackingIdPersister_Factory.create(provideTrackingIdPreferencesProvider);
        // One client serves the main, push and share Retrofit instances, so all three share its
        // interceptor and tracking-id setup.
        this.provideOkHttpClientProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideOkHttpClientFactory.create(
                                builder.apiModule,
                                providesContextProvider,
                                oauthInterceptorProvider,
                                trackingIdPersisterProvider));
        // Single Gson shared by all three Retrofit instances and by the current-user persister.
        this.provideGsonProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideGsonFactory.create(builder.apiModule, providesContextProvider));
        this.provideValrivioRetrofitProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideValrivioRetrofitFactory.create(
                                builder.apiModule,
                                provideBaseUrlProvider,
                                provideOkHttpClientProvider,
                                provideGsonProvider));
        // The main requester is built on the main Retrofit instance; the currency converter and
        // CurrentUserManager also receive this same provider.
        this.provideValriVioRequesterProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideValriVioRequesterFactory.create(
                                builder.apiModule, provideValrivioRetrofitProvider));
        // The module fields are assigned part-way through initialize, but all assignments finish
        // before the constructor returns, so the accessor methods always see them set.
        this.persisterModule = builder.persisterModule;
        this.contextModule = builder.contextModule;
        this.providesAppDatabaseProvider =
                DoubleCheck.provider(
                        PersisterModule_ProvidesAppDatabaseFactory.create(
                                builder.persisterModule, providesContextProvider));
        // CartManager receives only the context, not the AppDatabase or CartDao used by
        // getPredictCartPersister.
        this.provideCartManagerProvider =
                DoubleCheck.provider(
                        ManagerModule_ProvideCartManagerFactory.create(
                                builder.managerModule, providesContextProvider));
        this.utilsModule = builder.utilsModule;
        this.provideTrackingHandlerProvider =
                DoubleCheck.provider(
                        TrackingModule_ProvideTrackingHandlerFactory.create(
                                builder.trackingModule, providesContextProvider));
        // Unwrapped; it reads the id through the configuration helper and is consumed only by the
        // memoized marketing tracker below.
        this.providesMarketingTrackerIdProvider =
                TrackingModule_ProvidesMarketingTrackerIdFactory.create(
                        builder.trackingModule, configurationHelperProvider);
        this.provideMarketingTrackerProvider =
                DoubleCheck.provider(
                        TrackingModule_ProvideMarketingTrackerFactory.create(
                                builder.trackingModule, providesContextProvider, providesMarketingTrackerIdProvider));
        this.provideApplicationTrackerProvider =
                DoubleCheck.provider(
                        TrackingModule_ProvideApplicationTrackerFactory.create(
                                builder.trackingModule, providesContextProvider));
        this.apiModule = builder.apiModule;
        // The converter needs both the main requester and configuration, so it must come after
        // both providers exist.
        this.providesCurrencyConverterProvider =
                DoubleCheck.provider(
                        UtilsModule_ProvidesCurrencyConverterFactory.create(
                                builder.utilsModule, provideValriVioRequesterProvider, configurationHelperProvider));
        // Built the same way as the base URL, from context and configuration, and cached after the
        // first get().
        this.providePushUrlProvider =
                DoubleCheck.provider(
                        ApiModule_ProvidePushUrlFactory.create(
                                builder.apiModule, providesContextProvider, configurationHelperProvider));
        // Differs from the main Retrofit only in taking the push URL as its base.
        this.providePushRetrofitProvider =
                DoubleCheck.provider(
                        ApiModule_ProvidePushRetrofitFactory.create(
                                builder.apiModule, providePushUrlProvider, provideOkHttpClientProvider, provideGsonProvider));
        this.provideValriVioPushRequesterProvider =
                DoubleCheck.provider(
                        ApiModule_ProvideValriVioPushRequesterFactory.create(
                                builder.apiModule, providePushRetrofitProvider));
        // Neither the preferences nor the persister is memoized; their only consumer is the
        // memoized CurrentUserManager on the next lines.
        this.provideCurrentUserPreferencesProvider = ContextModule_ProvideCurrentUserPreferencesFactory.create(builder.contextModule, providesContextProvider);
        this.provideCurrentUserPersisterProvider = PersisterModule_ProvideCurrentUserPersisterFactory.create(builder.persisterModule, providesContextProvider, provideCurrentUserPreferencesProvider, provideGsonProvider);
        // CurrentUserManager shares the AuthManager and ValriVioRequester singletons with the rest
        // of the component.
        this.provideCurrentUserManagerProvider = DoubleCheck.provider(ManagerModule_ProvideCurrentUserManagerFactory.create(builder.managerModule, provideCurrentUserPersisterProvider, provideAuthManagerProvider, provideValriVioRequesterProvider));
        this.provideGlideSignatureProvider = DoubleCheck.provider(UtilsModule_ProvideGlideSignatureFactory.create(builder.utilsModule));
        // This URL comes from the module alone, with no context or configuration input.
        this.provideLinkShortenerUrlProvider = DoubleCheck.provider(ApiModule_ProvideLinkShortenerUrlFactory.create(builder.apiModule));
        // The share Retrofit reuses the shared client and Gson and changes only the base URL.
        this.provideShareRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideShareRetrofitFactory.create(builder.apiModule, provideLinkShortenerUrlProvider, provideOkHttpClientProvider, provideGsonProvider));
        this.provideValriVioShareUrlRequesterProvider = DoubleCheck.provider(ApiModule_ProvideValriVioShareUrlRequesterFactory.create(builder.apiModule, provideShareRetrofitProvider));
    }

    @Override
    public ValriVioRequester getValriVioRequester() {
        // Repeated calls return the same requester, because its provider is memoized.
        return provideValriVioRequesterProvider.get();
    }

    @Override
    public AuthManager getAuthManager() {
        return provideAuthManagerProvider.get();
    }

    @Override
    public SearchHistoryPersister getSearchHistoryPersister() {
        // Creates a new SearchHistoryPersister each call, while the Gson instance it receives is
        // the shared one.
        return PersisterModule_ProvideSearchHistoryPersisterFactory.proxyProvideSearchHistoryPersister(persisterModule, getSearchHistoryPreferences(), provideGsonProvider.get());
    }

    @Override
    public CartPersister getPredictCartPersister() {
        // Not cached: each call wraps a new DAO lookup from the shared database.
        return PersisterModule_ProvidesCartPersisterFactory.proxyProvidesCartPersister(persisterModule, getCartDao());
    }

    @Override
    public UserActionsPersister getUserActionsPersister() {
        // Constructed directly, so every call returns a new persister over freshly fetched
        // preferences.
        return new UserActionsPersister(getUserActionsPreferences());
    }

    @Override
    public CartManager getCartManager() {
        return provideCartManagerProvider.get();
    }

    @Override
    public ConfigurationHelper getConfigurationHelper() {
        // A new helper on every call; it is not the object the providers in initialize use, though
        // both read the same configuration preferences.
        return new ConfigurationHelper(getConfigurationPreferences());
    }

    @Override
    public HttpUrl getBaseUrl() {
        return provideBaseUrlProvider.get();
    }

    @Override
    public MarkdownHandler getMarkdownHandler() {
        // Built fresh on each call from the module's markdown parser and the shared context.
        return new MarkdownHandler(
                UtilsModule_ProvideMarkdownParserFactory.proxyProvideMarkdownParser(utilsModule), providesContextProvider.get());
    }

    @Override
    public com.valrivio.shopping.app.tracking.Tracker getTracker() {
        return provideTrackingHandlerProvider.get();
    }

    @Override
    public com.google.android.gms.analytics.Tracker getMarketingTracker() {
        return provideMarketingTrackerProvider.get();
    }

    @Override
    public com.google.android.gms.analytics.Tracker getApplicationTracker() {
        return provideApplicationTrackerProvider.get();
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        // Not cached: each call fetches the ConnectivityManager again and passes it to the module.
        return ApiModule_ProvideConnectionInfoFactory.proxyProvideConnectionInfo(apiModule, getConnectivityManager());
    }

    @Override
    public CurrencyConverter getCurrencyConverter() {
        return providesCurrencyConverterProvider.get();
    }

    @Override
    public ValriVioPushRequester getValriVioPushRequester() {
        return provideValriVioPushRequesterProvider.get();
    }

    @Override
    public CurrentUserManager getCurrentUserManager() {
        return provideCurrentUserManagerProvider.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return provideOkHttpClientProvider.get();
    }

    @Override
    public Key getGlideSignature() {
        return provideGlideSignatureProvider.get();
    }

    @Override
    public PendingIntentManger getPendingIntentManager() {
        // Not memoized; the module is asked again on each call.
        return UtilsModule_ProvidesPendingIntentMangerFactory.proxyProvidesPendingIntentManger(utilsModule, providesContextProvider.get());
    }

    @Override
    public PushPreferencesHelper getPushPrefencesHelper() {
        // Not memoized; the module is asked again on each call.
        return PersisterModule_ProvidesPushPrefencesHelperFactory.proxyProvidesPushPrefencesHelper(persisterModule, providesContextProvider.get());
    }

    @Override
    public ValriVioShareRequester getValriVioShareRequester() {
        return provideValriVioShareUrlRequesterProvider.get();
    }

    @Override
    public TrackingIdPersister getTrackingIdPersister() {
        // Builds its own persister over the tracking-id preferences instead of using
        // trackingIdPersisterProvider.
        return new TrackingIdPersister(getTrackingIdPreferences());
    }

    @Override
    public FavoriteCategoriesPersister getFavoriteCategoriesPersister() {
        // A new persister on each call, reading preferences fetched anew.
        return new FavoriteCategoriesPersister(getFavoriteCategoriesPreferences());
    }

    /**
     * Holds the modules until build; each setter rejects null and returns the builder for
     * chaining, and a second call to the same setter replaces the earlier value.
     */
    public static final class Builder {
        private ApiModule apiModule;

        private ContextModule contextModule;

        private ManagerModule managerModule;

        private PersisterModule persisterModule;

        private UtilsModule utilsModule;

        private TrackingModule trackingModule;

        private Builder() {
        }

        /**
         * Only contextModule has no default. builder().build() throws IllegalStateException naming
         * ContextModule, while builder().contextModule(m).build() returns a component that uses
         * new default instances of the other five modules.
         */
        public DiComponent build() {
            if (contextModule == null) {
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (persisterModule == null) {
                this.persisterModule = new PersisterModule();
            }
            if (managerModule == null) {
                this.managerModule = new ManagerModule();
            }
            if (utilsModule == null) {
                this.utilsModule = new UtilsModule();
            }
            if (trackingModule == null) {
                this.trackingModule = new TrackingModule();
            }
            return new DaggerDiComponent(this);
        }

        public Builder contextModule(ContextModule contextModule) {
            // Preconditions.checkNotNull throws NullPointerException on null, so an empty module
            // is caught here rather than later in build.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }


        public Builder managerModule(ManagerModule managerModule) {
            this.managerModule = Preconditions.checkNotNull(managerModule);
            return this;
        }

        public Builder persisterModule(PersisterModule persisterModule) {
            this.persisterModule = Preconditions.checkNotNull(persisterModule);
            return this;
        }

        public Builder utilsModule(UtilsModule utilsModule) {
            this.utilsModule = Preconditions.checkNotNull(utilsModule);
            return this;
        }

        public Builder trackingModule(TrackingModule trackingModule) {
            this.trackingModule = Preconditions.checkNotNull(trackingModule);
            return this;
        }
    }
}
