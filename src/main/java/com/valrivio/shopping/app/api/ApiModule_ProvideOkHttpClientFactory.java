/*
 * Builds the OkHttpClient by handing a Context, an OauthInterceptor and a TrackingIdPersister to
 * ApiModule.provideOkHttpClient. Each dependency is held as a Provider and is resolved only when
 * get() runs, so creating this factory resolves none of them. A null client from the module
 * becomes a NullPointerException instead of being returned. The static create and proxy methods
 * match the constructor and get() for callers that wire the pieces by hand.
 */
package com.valrivio.shopping.app.api;

import android.content.Context;

import com.valrivio.shopping.app.api.interceptors.OauthInterceptor;
import com.valrivio.shopping.app.persister.TrackingIdPersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  private final Provider<OauthInterceptor> interceptorProvider;

  private final Provider<TrackingIdPersister> trackingIdPersisterProvider;

  public ApiModule_ProvideOkHttpClientFactory(
      ApiModule module,
      Provider<Context> ctxProvider,
      Provider<OauthInterceptor> interceptorProvider,
      Provider<TrackingIdPersister> trackingIdPersisterProvider) {  
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.interceptorProvider = interceptorProvider;
    this.trackingIdPersisterProvider = trackingIdPersisterProvider;
  }

  @Override
  public OkHttpClient get() {  
    // The three providers are resolved left to right in argument order before provideOkHttpClient
    // runs, so an exception from any of them means the module method is never called.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(ctxProvider.get(), interceptorProvider.get(), trackingIdPersisterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideOkHttpClientFactory create(
      ApiModule module,
      Provider<Context> ctxProvider,
      Provider<OauthInterceptor> interceptorProvider,
      Provider<TrackingIdPersister> trackingIdPersisterProvider) {  
    return new ApiModule_ProvideOkHttpClientFactory(module, ctxProvider, interceptorProvider, trackingIdPersisterProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(ApiModule instance,Context ctx, OauthInterceptor interceptor, TrackingIdPersister trackingIdPersister) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(ctx, interceptor, trackingIdPersister), "Cannot return null from a non-@Nullable @Provides method");
  }
}
