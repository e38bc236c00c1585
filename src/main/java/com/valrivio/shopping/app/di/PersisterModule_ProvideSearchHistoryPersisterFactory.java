/*
 * Supplies a SearchHistoryPersister by resolving a SharedPreferences and a Gson and passing them
 * to PersisterModule.provideSearchHistoryPersister. get() goes through the providers, while
 * proxyProvideSearchHistoryPersister takes ready-made arguments; both reject null.
 */
package com.valrivio.shopping.app.di;

import android.content.SharedPreferences;

import com.valrivio.shopping.app.persister.SearchHistoryPersister;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersisterModule_ProvideSearchHistoryPersisterFactory implements Factory<SearchHistoryPersister> {
  private final PersisterModule module;

  /**
   * Whatever preferences this provider returns become the history store; the factory does not see
   * the qualifier.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PersisterModule_ProvideSearchHistoryPersisterFactory(
      PersisterModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SearchHistoryPersister get() {  
    // Each call resolves preferences then Gson and returns a fresh persister; if the module hands
    // back null, checkNotNull throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSearchHistoryPersister(sharedPreferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersisterModule_ProvideSearchHistoryPersisterFactory create(
      PersisterModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {  
    return new PersisterModule_ProvideSearchHistoryPersisterFactory(module, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Direct path with already-resolved arguments and the same null check.
   */
  public static SearchHistoryPersister proxyProvideSearchHistoryPersister(PersisterModule instance, SharedPreferences sharedPreferences, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideSearchHistoryPersister(sharedPreferences, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
