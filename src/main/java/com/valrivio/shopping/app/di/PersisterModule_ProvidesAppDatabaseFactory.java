/*
 * Supplies the AppDatabase by resolving a Context and calling PersisterModule.providesAppDatabase.
 * get() and proxyProvidesAppDatabase differ only in where the context comes from.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.valrivio.shopping.app.persister.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersisterModule_ProvidesAppDatabaseFactory implements Factory<AppDatabase> {
  private final PersisterModule module;

  private final Provider<Context> contextProvider;

  public PersisterModule_ProvidesAppDatabaseFactory(
      PersisterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {  
    // Every call here builds a new Room database; one shared database depends on the @Singleton
    // scope of the module method being applied when this factory is wired in. A null result throws
    // a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesAppDatabase(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersisterModule_ProvidesAppDatabaseFactory create(
      PersisterModule module,
      Provider<Context> contextProvider) {  
    return new PersisterModule_ProvidesAppDatabaseFactory(module, contextProvider);
  }

  /**
   * Same call and null check, with the context passed in directly.
   */
  public static AppDatabase proxyProvidesAppDatabase(PersisterModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesAppDatabase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
