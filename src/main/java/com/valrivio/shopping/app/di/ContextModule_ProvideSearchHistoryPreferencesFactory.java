/*
 * Presents ContextModule.provideSearchHistoryPreferences as a Factory for the
 * SearchHistoryPersister file. get takes a Context from the stored provider on each call and
 * forwards it to the module. The static proxy offers the same call for code that already holds a
 * module and a Context. Neither path lets a null result through.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideSearchHistoryPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Consulted on every get, so the factory adds no scoping or caching of its own.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideSearchHistoryPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null from the module raises a NullPointerException here rather than reaching an injected
    // field.
    return Preconditions.checkNotNull(module.provideSearchHistoryPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory from its two dependencies; nothing is resolved at this point.
   */
  public static ContextModule_ProvideSearchHistoryPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideSearchHistoryPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideSearchHistoryPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideSearchHistoryPreferences(ContextModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSearchHistoryPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
