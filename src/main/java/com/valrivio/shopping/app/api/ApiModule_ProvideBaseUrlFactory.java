/*
 * Dagger provider for the main API base URL, which passes a Context and a ConfigurationHelper to
 * ApiModule.provideBaseUrl. It caches nothing, and it rejects a null result with a
 * NullPointerException.
 */
package com.valrivio.shopping.app.api;

import android.content.Context;

import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class ApiModule_ProvideBaseUrlFactory
        implements Factory<HttpUrl> {
    private final ApiModule module;
    private final Provider<Context> ctxProvider;
    private final Provider<ConfigurationHelper> configurationHelperProvider;

    public ApiModule_ProvideBaseUrlFactory(ApiModule module, Provider<Context> ctxProvider, Provider<ConfigurationHelper> configurationHelperProvider) {
        this.module = module;
        this.ctxProvider = ctxProvider;
        this.configurationHelperProvider = configurationHelperProvider;
    }

    @Override
    public HttpUrl get() {
        // Each call reads the stored URL template and the current country again, so two calls can
        // differ if the country changes between them.
        return Preconditions.checkNotNull(module.provideBaseUrl(ctxProvider.get(), configurationHelperProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideBaseUrlFactory create(ApiModule module,
                                                         Provider<Context> ctxProvider,
                                                         Provider<ConfigurationHelper> configurationHelperProvider) {
        return new ApiModule_ProvideBaseUrlFactory(module, ctxProvider, configurationHelperProvider);
    }

    /**
     * Same computation as get() with arguments supplied directly, subject to the same null check.
     */
    public static HttpUrl proxyProvideBaseUrl(ApiModule instance, Context ctx, ConfigurationHelper configurationHelper) {
        return Preconditions.checkNotNull(instance.provideBaseUrl(ctx, configurationHelper),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
