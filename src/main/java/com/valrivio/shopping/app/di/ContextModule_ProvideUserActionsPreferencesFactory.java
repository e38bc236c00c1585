/*
 * Exposes ContextModule.provideUserActionsPreferences as a Factory for the UserActionsPersister
 * file. On each get a Context is taken from the stored provider and passed to the module. The
 * static proxy performs the same delegation for a module and Context supplied by the caller. A
 * null result ends either path with an exception.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideUserActionsPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Queried on every get; the factory caches neither the Context nor the resulting preferences.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideUserActionsPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Delegates to the module and throws a NullPointerException with this message if it returns
    // null.
    return Preconditions.checkNotNull(module.provideUserActionsPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that keeps the arguments and resolves nothing yet.
   */
  public static ContextModule_ProvideUserActionsPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideUserActionsPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideUserActionsPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideUserActionsPreferences(ContextModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideUserActionsPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
