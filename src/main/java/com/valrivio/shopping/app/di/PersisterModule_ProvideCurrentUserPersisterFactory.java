/*
 * Supplies a CurrentUserPersister by resolving a Context, a SharedPreferences and a Gson from
 * providers and passing them to PersisterModule.provideCurrentUserPersister. get() is the provider
 * path and proxyProvideCurrentUserPersister the direct one; both throw if the module yields null.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrivio.shopping.app.persister.CurrentUserPersister;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersisterModule_ProvideCurrentUserPersisterFactory implements Factory<CurrentUserPersister> {
  private final PersisterModule module;

  private final Provider<Context> ctxProvider;

  /**
   * The factory does not check qualifiers, so whichever preferences this provider yields are the
   * ones the persister writes to.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PersisterModule_ProvideCurrentUserPersisterFactory(
      PersisterModule module,
      Provider<Context> ctxProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CurrentUserPersister get() {  
    // Resolves context, preferences and Gson in that order on every call and builds a new
    // persister each time, since the module method is unscoped. A null from the module becomes a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCurrentUserPersister(ctxProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersisterModule_ProvideCurrentUserPersisterFactory create(
      PersisterModule module,
      Provider<Context> ctxProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {  
    return new PersisterModule_ProvideCurrentUserPersisterFactory(module, ctxProvider, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Same construction and null check as get(), for callers holding the arguments directly.
   */
  public static CurrentUserPersister proxyProvideCurrentUserPersister(PersisterModule instance, Context ctx, SharedPreferences sharedPreferences, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideCurrentUserPersister(ctx, sharedPreferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
