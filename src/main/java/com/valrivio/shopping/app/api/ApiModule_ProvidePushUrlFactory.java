/*
 * Resolves the HttpUrl for push calls by passing a Context and a ConfigurationHelper to
 * ApiModule.providePushUrl. Both inputs are fetched from their providers each time get() runs, and
 * a null URL is rejected with NullPointerException. create builds the factory from the module and
 * providers, while proxyProvidePushUrl takes already-resolved values directly.
 */
package com.valrivio.shopping.app.api;

import android.content.Context;

import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class ApiModule_ProvidePushUrlFactory implements Factory<HttpUrl> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<ConfigurationHelper> configurationHelperProvider;

  public ApiModule_ProvidePushUrlFactory(
      ApiModule module,
      Provider<Context> ctxProvider,
      Provider<ConfigurationHelper> configurationHelperProvider) {  
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.configurationHelperProvider = configurationHelperProvider;
  }

  @Override
  public HttpUrl get() {  
    // Context is resolved before ConfigurationHelper, following Java's left-to-right argument
    // order.
    return Preconditions.checkNotNull(
        module.providePushUrl(ctxProvider.get(), configurationHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidePushUrlFactory create(
      ApiModule module,
      Provider<Context> ctxProvider,
      Provider<ConfigurationHelper> configurationHelperProvider) {  
    return new ApiModule_ProvidePushUrlFactory(module, ctxProvider, configurationHelperProvider);
  }

  public static HttpUrl proxyProvidePushUrl(ApiModule instance,Context ctx, ConfigurationHelper configurationHelper) {
    return Preconditions.checkNotNull(
        instance.providePushUrl(ctx, configurationHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
