/*
 * Dagger provider for the main API requester. It hands the Retrofit from its provider to
 * ApiModule.provideValriVioRequester and rejects a null result with a NullPointerException.
 */
package com.valrivio.shopping.app.api;

import com.valrivio.shopping.app.api.request.ValriVioRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideValriVioRequesterFactory
        implements Factory<ValriVioRequester> {
    private final ApiModule module;
    /**
     * A plain Retrofit provider; which Retrofit it supplies depends on how this factory was
     * created.
     */
    private final Provider<Retrofit> baseRetrofitProvider;

    public ApiModule_ProvideValriVioRequesterFactory(ApiModule module, Provider<Retrofit> baseRetrofitProvider) {
        this.module = module;
        this.baseRetrofitProvider = baseRetrofitProvider;
    }

    @Override
    public ValriVioRequester get() {
        // Keeps no instance, so each call builds a new proxy from the Retrofit it receives.
        return Preconditions.checkNotNull(module.provideValriVioRequester(baseRetrofitProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideValriVioRequesterFactory create(ApiModule module,
                                                                  Provider<Retrofit> baseRetrofitProvider) {
        return new ApiModule_ProvideValriVioRequesterFactory(module, baseRetrofitProvider);
    }

    /**
     * Uses the Retrofit the caller passes and applies the same null check as get().
     */
    public static ValriVioRequester proxyProvideValriVioRequester(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideValriVioRequester(retrofit),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
