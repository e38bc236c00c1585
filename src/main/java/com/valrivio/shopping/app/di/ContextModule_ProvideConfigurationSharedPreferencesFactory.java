/*
 * Turns ContextModule.provideConfigurationSharedPreferences into a Factory for the CONFIGURATION
 * preferences. The module and a Context provider are fixed at construction. Each get pulls a fresh
 * Context and calls the module, and the static proxy runs the same call for a caller that already
 * has a Context. Both refuse a null return.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideConfigurationSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Read on each get rather than once, so the factory never holds a Context of its own.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideConfigurationSharedPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // No caching happens here; repeated calls yield the same object only because
    // getSharedPreferences reuses the instance for a given name.
    return Preconditions.checkNotNull(module.provideConfigurationSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextModule_ProvideConfigurationSharedPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideConfigurationSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideConfigurationSharedPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideConfigurationSharedPreferences(ContextModule instance, Context context) {
    // Same null check as get, for callers that bypass the Provider and pass a Context directly.
    return Preconditions.checkNotNull(instance.provideConfigurationSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
