/*
 * Supplies a Gson by passing a Context, taken from its provider, to ApiModule.provideGson. A null
 * result is rejected. get() resolves the Context again on each call, while proxyProvideGson skips
 * the provider and takes the module and Context directly.
 */
package com.valrivio.shopping.app.api;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  private final Provider<Context> ctxProvider;

  public ApiModule_ProvideGsonFactory(
      ApiModule module,
      Provider<Context> ctxProvider) {  
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Gson get() {  
    // Throws NullPointerException with the message below if provideGson returns null, so callers
    // never receive a null Gson.
    return Preconditions.checkNotNull(
        module.provideGson(ctxProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideGsonFactory create(
      ApiModule module,
      Provider<Context> ctxProvider) {  
    return new ApiModule_ProvideGsonFactory(module, ctxProvider);
  }

  /**
   * Same null check as get(), but the caller supplies the module instance and Context itself.
   */
  public static Gson proxyProvideGson(ApiModule instance,Context ctx) {
    return Preconditions.checkNotNull(
        instance.provideGson(ctx), "Cannot return null from a non-@Nullable @Provides method");
  }
}
