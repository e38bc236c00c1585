/*
 * Declares the singleton component that combines six modules and lists each object the rest of the
 * app can request from the graph. DaggerDiComponent implements it. Each accessor either returns a
 * cached instance or builds a new object on every call, depending on how its binding is scoped.
 */
package com.valrivio.shopping.app.di;

import com.bumptech.glide.load.Key;
import com.valrivio.shopping.app.api.ApiModule;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.share.ValriVioShareRequester;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.managers.CurrentUserManager;
import com.valrivio.shopping.app.managers.PendingIntentManger;
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister;
import com.valrivio.shopping.app.persister.SearchHistoryPersister;
import com.valrivio.shopping.app.persister.TrackingIdPersister;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;
import com.google.android.gms.analytics.Tracker;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@Singleton
@Component(modules = {ContextModule.class, ApiModule.class, ManagerModule.class, PersisterModule.class, UtilsModule.class, TrackingModule.class})
public interface DiComponent {
    ValriVioRequester getValriVioRequester();
    AuthManager getAuthManager();
    SearchHistoryPersister getSearchHistoryPersister();
    // Returns the cart persister backed by the Room CartDao, not the CartManager returned by
    // getCartManager.
    CartPersister getPredictCartPersister();
    UserActionsPersister getUserActionsPersister();
    CartManager getCartManager();
    ConfigurationHelper getConfigurationHelper();
    // The qualifier chooses the base URL binding from the other HttpUrl bindings, such as the push
    // and link shortener URLs.
    @Named("VALRIVIO_URL")
    HttpUrl getBaseUrl();
    MarkdownHandler getMarkdownHandler();
    // The app's own tracking type, not the Google Analytics Tracker imported above.
    com.valrivio.shopping.app.tracking.Tracker getTracker();
    // Both analytics trackers have the same type, and the names keep the two bindings apart so
    // they do not clash.
    @Named("marketingTracker")
    Tracker getMarketingTracker();
    @Named("appTracker")
    Tracker getApplicationTracker();
    ConnectionInfo getConnectionInfo();
    CurrencyConverter getCurrencyConverter();
    ValriVioPushRequester getValriVioPushRequester();
    CurrentUserManager getCurrentUserManager();
    // Exposes the same client that backs every Retrofit instance in the graph.
    OkHttpClient getOkHttpClient();
    Key getGlideSignature();
    PendingIntentManger getPendingIntentManager();
    PushPreferencesHelper getPushPrefencesHelper();
    ValriVioShareRequester getValriVioShareRequester();
    TrackingIdPersister getTrackingIdPersister();
    FavoriteCategoriesPersister getFavoriteCategoriesPersister();
}
