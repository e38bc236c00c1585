/*
 * Dagger provider for the link-shortener requester that turns the Retrofit from its provider into
 * the share interface via ApiModule. Requests go to that Retrofit's base URL, and a null result
 * from the module raises a NullPointerException.
 */
package com.valrivio.shopping.app.api;

import com.valrivio.shopping.app.api.share.ValriVioShareRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideValriVioShareUrlRequesterFactory
        implements Factory<ValriVioShareRequester> {
    private final ApiModule module;
    /**
     * Only the Retrofit type is fixed here; the caller of create chooses the instance, and with it
     * the base URL.
     */
    private final Provider<Retrofit> shareRetrofitProvider;

    public ApiModule_ProvideValriVioShareUrlRequesterFactory(ApiModule module, Provider<Retrofit> shareRetrofitProvider) {
        this.module = module;
        this.shareRetrofitProvider = shareRetrofitProvider;
    }

    @Override
    public ValriVioShareRequester get() {
        // Each call resolves the Retrofit again and creates the interface again; this factory
        // keeps no result.
        return Preconditions.checkNotNull(module.provideValriVioShareUrlRequester(shareRetrofitProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideValriVioShareUrlRequesterFactory create(ApiModule module,
                                                                          Provider<Retrofit> shareRetrofitProvider) {
        return new ApiModule_ProvideValriVioShareUrlRequesterFactory(module, shareRetrofitProvider);
    }

    /**
     * Creates the share requester directly from a given Retrofit, with the same null check as
     * get().
     */
    public static ValriVioShareRequester proxyProvideValriVioShareUrlRequester(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideValriVioShareUrlRequester(retrofit),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
