/*
 * Wraps ApiModule.provideValrivioRetrofit so a Retrofit can be requested without the caller
 * knowing its three inputs. The constructor and create only store the module and providers, and
 * nothing is built until get() runs. A null Retrofit from the module ends in a
 * NullPointerException carrying the message in get() instead of being handed on.
 */
package com.valrivio.shopping.app.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit built by ApiModule.provideValrivioRetrofit from a base URL, an OkHttpClient
 * and a Gson. Each is fetched from its provider on every call.
 */
public final class ApiModule_ProvideValrivioRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideValrivioRetrofitFactory(
      ApiModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {  
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {  
    // Arguments resolve in the order base URL, client, Gson, and an exception from any provider
    // stops the work before provideValrivioRetrofit is called.
    return Preconditions.checkNotNull(
        module.provideValrivioRetrofit(baseUrlProvider.get(), clientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideValrivioRetrofitFactory create(
      ApiModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {  
    return new ApiModule_ProvideValrivioRetrofitFactory(module, baseUrlProvider, clientProvider, gsonProvider);
  }

  /**
   * Lets a caller that holds a module and resolved inputs build the Retrofit directly, skipping
   * the providers but keeping the null check.
   */
  public static Retrofit proxyProvideValrivioRetrofit(ApiModule instance,HttpUrl baseUrl, OkHttpClient client, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideValrivioRetrofit(baseUrl, client, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
