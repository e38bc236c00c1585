/*
 * Wraps ContextModule.provideAuthPreferences so the graph can build the AUTH_TOKEN_TIME
 * preferences on demand. get asks the stored Context provider for a Context each time and hands it
 * to the module, while the static proxy does the same with a Context the caller already holds.
 * Both paths reject a null result.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideAuthPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Queried on every get, so any scoping of the Context comes from this provider and not from the
   * factory.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideAuthPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Throws a NullPointerException with this message if the module returns null, since the
    // binding is not declared @Nullable.
    return Preconditions.checkNotNull(module.provideAuthPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used instead of the constructor; it only stores its arguments and performs
   * no lookup.
   */
  public static ContextModule_ProvideAuthPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideAuthPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideAuthPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideAuthPreferences(ContextModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAuthPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
