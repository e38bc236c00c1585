/*
 * Supplies a ConnectivityManager by passing a Context from its provider to
 * ApiModule.providesConnectivityManager. The Context is resolved on each get(), and a null result
 * throws NullPointerException with a message naming the non-@Nullable @Provides rule.
 */
package com.valrivio.shopping.app.api;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidesConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvidesConnectivityManagerFactory(
      ApiModule module,
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {  
    return Preconditions.checkNotNull(
        module.providesConnectivityManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvidesConnectivityManagerFactory create(
      ApiModule module,
      Provider<Context> contextProvider) {  
    return new ApiModule_ProvidesConnectivityManagerFactory(module, contextProvider);
  }

  /**
   * Takes the module and Context directly, skipping the provider, and applies the same null check
   * as get().
   */
  public static ConnectivityManager proxyProvidesConnectivityManager(ApiModule instance,Context context) {
    return Preconditions.checkNotNull(
        instance.providesConnectivityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
