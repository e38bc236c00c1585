/*
 * Adapts ContextModule.provideFavoriteCategoriesPreferences into a Factory for the
 * FavoriteCategoriesPersister preferences. Construction captures the module and a Context
 * provider. Each get fetches a Context from that provider and passes it to the module, and the
 * static proxy does the same for a supplied Context. Both check that the module's result is not
 * null.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideFavoriteCategoriesPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Asked for a Context on every get; this factory keeps no Context reference between calls.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideFavoriteCategoriesPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Delegates to the module and converts a null result into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideFavoriteCategoriesPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation point that stores the two arguments without calling either of them.
   */
  public static ContextModule_ProvideFavoriteCategoriesPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideFavoriteCategoriesPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideFavoriteCategoriesPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideFavoriteCategoriesPreferences(ContextModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFavoriteCategoriesPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
