/*
 * Wraps ContextModule.provideTrackingIdPreferences as a Factory for the TrackingIdPersister
 * preferences. get obtains a Context from the stored provider each time and delegates to the
 * module. The static proxy covers callers holding their own module and Context. Each path throws
 * if the module returns null.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextModule_ProvideTrackingIdPreferencesFactory implements Factory<SharedPreferences> {
  private final ContextModule module;

  /**
   * Called once per get, so the Context in use is whatever this provider currently supplies.
   */
  private final Provider<Context> contextProvider;

  public ContextModule_ProvideTrackingIdPreferencesFactory(ContextModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Rejects a null result with a NullPointerException because the binding is not marked
    // @Nullable.
    return Preconditions.checkNotNull(module.provideTrackingIdPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the arguments only; the tracking preferences file is opened later, inside get.
   */
  public static ContextModule_ProvideTrackingIdPreferencesFactory create(ContextModule module, Provider<Context> contextProvider) {
    return new ContextModule_ProvideTrackingIdPreferencesFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContextModule#provideTrackingIdPreferences(Context)}.
   */
  public static SharedPreferences proxyProvideTrackingIdPreferences(ContextModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideTrackingIdPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
