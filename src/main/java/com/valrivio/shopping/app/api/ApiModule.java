/*
 * Dagger module that builds the app's HTTP stack. It builds the main API and push base URLs by
 * filling a stored URL template with the current country's endpoint prefix. It builds one
 * OkHttpClient with interceptors and a disk cache and a Gson with custom deserializers, and from
 * these it makes three Retrofit instances: main API, push and link shortener. Each requester
 * interface is created from the Retrofit instance with the matching qualifier. Most bindings are
 * singletons within one component, so building a new component reads the stored URL and the
 * country again.
 */
package com.valrivio.shopping.app.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.valrivio.shopping.app.BuildConfig;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.interceptors.DeviceInterceptor;
import com.valrivio.shopping.app.api.interceptors.LanguageInterceptor;
import com.valrivio.shopping.app.api.interceptors.OauthInterceptor;
import com.valrivio.shopping.app.api.interceptors.SimpleCacheInterceptor;
import com.valrivio.shopping.app.api.interceptors.TimingTrackingInterceptor;
import com.valrivio.shopping.app.api.interceptors.TrackingIdInterceptor;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.deserialzier.OrderItemPriceConverterDeserializer;
import com.valrivio.shopping.app.api.response.deserialzier.PriceConverterDeserializer;
import com.valrivio.shopping.app.api.response.deserialzier.ProductShippingFeesConverterDeserializer;
import com.valrivio.shopping.app.api.response.deserialzier.ZonedDateTimeDeserializer;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.valrivio.shopping.app.api.response.models.pdp.ProductShippingFee;
import com.valrivio.shopping.app.api.share.ValriVioShareRequester;
import com.valrivio.shopping.app.debug.OkHttpTimberRequestInterceptor;
import com.valrivio.shopping.app.debug.OkHttpTimberResponseInterceptor;
import com.valrivio.shopping.app.debug.StethoHelper;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.persister.TrackingIdPersister;
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;
import com.valrivio.shopping.app.utils.helper.DebugUrlSharedPrefHelper;
import com.valrivio.shopping.app.utils.network.ConnectionInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.byteunits.BitUnit;

import dagger.Provides;

import java.io.File;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.threeten.bp.ZonedDateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

@dagger.Module
public class ApiModule {

    /**
     * Qualifier names for the HttpUrl bindings; FIREBASE_URL is only used inside this module.
     */
    public static final String VALRIVIO_URL = "VALRIVIO_URL";
    public static final String PUSH_URL = "PUSH_URL";
    private static final String FIREBASE_URL = "FIREBASE_URL";

    /**
     * Qualifier names for the Retrofit bindings, which pick the base URL each requester is bound
     * to.
     */
    public static final String BASE_RETROFIT = "BASE_RETROFIT";
    public static final String PUSH_RETROFIT = "PUSH_RETROFIT";
    private static final String SHARE_RETROFIT = "SHARE_RETROFIT";

    // cache up to 50 MegaBits for http requests
    static final int DISK_CACHE_SIZE = (int) BitUnit.MEGABITS.toBytes(50);

    @Provides
    @Singleton
    @Named(VALRIVIO_URL)
    HttpUrl provideBaseUrl(Context ctx, ConfigurationHelper configurationHelper) {
        // The stored string is a format template whose placeholder receives the country's endpoint
        // prefix; the result must be a valid http or https URL, since HttpUrl.parse returns null
        // otherwise.
        String urlString = DebugUrlSharedPrefHelper.getBaseUrl(ctx);
        String endpointPrefix = configurationHelper.getCurrentCountry().getEndpointsPrefix();
        HttpUrl url = HttpUrl.parse(String.format(urlString, endpointPrefix));
        Timber.d("provide Base Url: %s", url.toString());
        return url;
    }

    @Provides
    @Singleton
    @Named(PUSH_URL)
    HttpUrl providePushUrl(Context ctx, ConfigurationHelper configurationHelper) {
        // Same template scheme as the base URL, read from the push URL setting and filled with the
        // same country prefix.
        String urlString = DebugUrlSharedPrefHelper.getPushUrl(ctx);
        String endpointPrefix = configurationHelper.getCurrentCountry().getEndpointsPrefix();
        HttpUrl url = HttpUrl.parse(String.format(urlString, endpointPrefix));
        Timber.d("provide Push Url: %s", url.toString());
        return url;
    }

    @Provides
    @Singleton
    @Named(FIREBASE_URL)
    HttpUrl provideLinkShortenerUrl() {
        // A fixed address that does not depend on the country or on any stored setting.
        HttpUrl url = HttpUrl.parse("https://firebasedynamiclinks.googleapis.com/v1/");
        Timber.d("provide Push Url: %s", url.toString());
        return url;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Context ctx, OauthInterceptor oauthInterceptor, TrackingIdPersister trackingIdPersister) {
        return createOkHttpClient(ctx, oauthInterceptor, trackingIdPersister);
    }

    @Provides
    @Singleton
    Gson provideGson(Context context) {
        // Registers custom deserializers for holiday dates, zoned date-times and the price-bearing
        // types; the three price-related ones receive the context.
        return new GsonBuilder()
                .registerTypeAdapter(HolidayDate.class, new HolidayDate.Deserializer())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeDeserializer())
                .registerTypeAdapter(Price.class, new PriceConverterDeserializer(context))
                .registerTypeAdapter(OrderItem.class, new OrderItemPriceConverterDeserializer(context))
                .registerTypeAdapter(ProductShippingFee.class, new ProductShippingFeesConverterDeserializer(context))
                .create();
    }

    @Provides
    @Singleton
    @Named(BASE_RETROFIT)
    Retrofit provideValrivioRetrofit(@Named(VALRIVIO_URL) HttpUrl url, OkHttpClient client, Gson gson) {
        // Main API client, built on the shared OkHttpClient and the country-specific base URL.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    @Named(PUSH_RETROFIT)
    Retrofit providePushRetrofit(@Named(PUSH_URL) HttpUrl url, OkHttpClient client, Gson gson) {
        // Push client: same OkHttpClient and Gson, but based on the push URL.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    @Named(SHARE_RETROFIT)
    Retrofit provideShareRetrofit(@Named(FIREBASE_URL) HttpUrl url, OkHttpClient client, Gson gson) {
        // newBuilder copies the shared client's interceptors and cache and shares its connection
        // pool, so shortener calls pass through the same interceptors as every other call.
        OkHttpClient shortenerOkClient=client.newBuilder().build();
        return new Retrofit.Builder()
                .client(shortenerOkClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    ValriVioRequester provideValriVioRequester(@Named(BASE_RETROFIT) Retrofit retrofit) {
        // Retrofit.create returns a proxy that turns each interface method into an HTTP call
        // against this Retrofit's base URL.
        return retrofit.create(ValriVioRequester.class);
    }

    @Provides
    @Singleton
    ValriVioPushRequester provideValriVioPushRequester(@Named(PUSH_RETROFIT) Retrofit retrofit) {
        return retrofit.create(ValriVioPushRequester.class);
    }

    @Provides
    @Singleton
    ValriVioShareRequester provideValriVioShareUrlRequester(@Named(SHARE_RETROFIT) Retrofit retrofit) {
        return retrofit.create(ValriVioShareRequester.class);
    }

    @Provides
    AccountManager provideAccountManager(Context ctx) {
        // Not scoped, so each injection looks up the AccountManager again.
        return AccountManager.get(ctx);
    }

    @Provides
    @Singleton
    AuthManager provideAuthManager(Context ctx, AccountManager am) {
        // The account type comes from a string resource and is passed to the single AuthManager of
        // the graph.
        return new AuthManager(ctx, am, ctx.getString(R.string.account_type));
    }

    /**
     * Interceptor order matters: network interceptors run in the order they are added, so the
     * first one sees each request first and each response last, and they are skipped when a
     * response comes from the cache.
     */
    static OkHttpClient createOkHttpClient(Context ctx, OauthInterceptor oauthInterceptor, TrackingIdPersister trackingIdPersister) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added first, so it wraps every later network interceptor.
        builder.networkInterceptors().add(new TimingTrackingInterceptor(ctx));

        builder.networkInterceptors().add(new OkHttpTimberResponseInterceptor());

        // The OAuth interceptor is an application interceptor: it runs once per call, before any
        // network interceptor, even when the cache answers.
        builder.interceptors().add(oauthInterceptor);
        // Network interceptors
        builder.networkInterceptors().add(new DeviceInterceptor());
        builder.networkInterceptors().add(new TrackingIdInterceptor(trackingIdPersister));
        builder.networkInterceptors().add(new SimpleCacheInterceptor());
        // Sits before LanguageInterceptor, so it logs the request as it is before that interceptor
        // runs.
        builder.networkInterceptors().add(new OkHttpTimberRequestInterceptor());
        builder.networkInterceptors().add(new LanguageInterceptor());
        StethoHelper.addStethoOkHttpInterceptor(builder);
        // Flavor and build type are appended, so this build uses
        // "httpValrivioCacheproductionrelease" and other builds keep separate caches.
        File cacheLocation = new File(ctx.getCacheDir(), "httpValrivioCache" + BuildConfig.FLAVOR + BuildConfig.BUILD_TYPE);
        // DISK_CACHE_SIZE is 50 megabits, that is 50,000,000 / 8 = 6,250,000 bytes, not 50
        // megabytes.
        builder.cache(new Cache(cacheLocation, DISK_CACHE_SIZE));
        return builder.build();
    }

    @Provides
    ConnectivityManager providesConnectivityManager(final Context context) {
        // Not scoped; each injection fetches the system service again.
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    ConnectionInfo provideConnectionInfo(final ConnectivityManager connectivityManager) {
        return new ConnectionInfo(connectivityManager);
    }
}
