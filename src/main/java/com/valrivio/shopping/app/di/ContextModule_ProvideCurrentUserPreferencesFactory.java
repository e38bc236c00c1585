/*
 * Exposes ContextModule.provideCurrentUserPreferences as a Factory for the CurrentUserPersister
 * file. get resolves a Context through the stored provider on every call and delegates to the
 * module. The static proxy skips the provider and takes an explicit module and Context. A null
 * from the module stops either path with an exception.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideCurrentUserPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Resolved again on each get, so the Context used follows whatever scope the provider has.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideCurrentUserPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Fails fast with a NullPointerException if the module yields null, keeping injected fields
    // non-null.
    return Preconditions.checkNotNull(module.provideCurrentUserPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only pairs the module with the provider; no preferences are opened until get runs.
   */
  public static ContextModule_ProvideCurrentUserPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideCurrentUserPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideCurrentUserPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideCurrentUserPreferences(ContextModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCurrentUserPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
