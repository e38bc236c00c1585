/*
 * Dagger provider for the push requester, which asks ApiModule to create the interface from the
 * Retrofit instance it is given. The requester talks to whatever base URL that Retrofit carries,
 * and a null result raises a NullPointerException.
 */
package com.valrivio.shopping.app.api;

import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideValriVioPushRequesterFactory
        implements Factory<ValriVioPushRequester> {
    private final ApiModule module;
    /**
     * Typed as plain Retrofit, so the instance passed to create decides which base URL the
     * requester uses.
     */
    private final Provider<Retrofit> pushRetrofitProvider;

    public ApiModule_ProvideValriVioPushRequesterFactory(ApiModule module, Provider<Retrofit> pushRetrofitProvider) {
        this.module = module;
        this.pushRetrofitProvider = pushRetrofitProvider;
    }

    @Override
    public ValriVioPushRequester get() {
        // Each call fetches the Retrofit again and creates a new interface proxy from it.
        return Preconditions.checkNotNull(module.provideValriVioPushRequester(pushRetrofitProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideValriVioPushRequesterFactory create(ApiModule module,
                                                                      Provider<Retrofit> pushRetrofitProvider) {
        return new ApiModule_ProvideValriVioPushRequesterFactory(module, pushRetrofitProvider);
    }

    /**
     * Creates the requester straight from a given Retrofit instance.
     */
    public static ValriVioPushRequester proxyProvideValriVioPushRequester(ApiModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideValriVioPushRequester(retrofit),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
