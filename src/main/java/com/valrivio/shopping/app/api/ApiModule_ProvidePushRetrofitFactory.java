/*
 * Supplies the Retrofit used for push calls by passing a push HttpUrl, an OkHttpClient and a Gson
 * to ApiModule.providePushRetrofit. The three inputs are Providers resolved on every get(), so
 * whether the same client or Gson is reused depends on how those providers were bound. A null
 * Retrofit from the module fails with NullPointerException rather than reaching a caller.
 */
package com.valrivio.shopping.app.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvidePushRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<HttpUrl> pushUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvidePushRetrofitFactory(
      ApiModule module,
      Provider<HttpUrl> pushUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.pushUrlProvider = pushUrlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {  
    return Preconditions.checkNotNull(
        module.providePushRetrofit(pushUrlProvider.get(), clientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidePushRetrofitFactory create(
      ApiModule module,
      Provider<HttpUrl> pushUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {  
    return new ApiModule_ProvidePushRetrofitFactory(module, pushUrlProvider, clientProvider, gsonProvider);
  }

  /**
   * Skips the providers, because the caller supplies the module, URL, client and Gson. The same
   * null check applies.
   */
  public static Retrofit proxyProvidePushRetrofit(ApiModule instance,HttpUrl pushUrl, OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNull(
        instance.providePushRetrofit(pushUrl, client, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
