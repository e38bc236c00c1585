/*
 * Supplies a CartDao by resolving the AppDatabase and calling
 * PersisterModule.providesPredictCartDao, which asks the database for its cart DAO. get() uses the
 * provider, while proxyProvidesPredictCartDao takes a database directly; both reject null.
 */
package com.valrivio.shopping.app.di;

import com.valrivio.shopping.app.persister.database.AppDatabase;
import com.valrivio.shopping.app.persister.database.cart.CartDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersisterModule_ProvidesPredictCartDaoFactory implements Factory<CartDao> {
  private final PersisterModule module;

  /**
   * Resolving this may build the database on first use, so the first DAO request can be the one
   * that creates it.
   */
  private final Provider<AppDatabase> databaseProvider;

  public PersisterModule_ProvidesPredictCartDaoFactory(
      PersisterModule module,
      Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CartDao get() {  
    // Each call resolves the database and asks it for the DAO again; a null DAO makes checkNotNull
    // throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesPredictCartDao(databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersisterModule_ProvidesPredictCartDaoFactory create(
      PersisterModule module,
      Provider<AppDatabase> databaseProvider) {  
    return new PersisterModule_ProvidesPredictCartDaoFactory(module, databaseProvider);
  }

  /**
   * Same lookup and null check when the caller already holds the database.
   */
  public static CartDao proxyProvidesPredictCartDao(PersisterModule instance, AppDatabase appDatabase) {
    return Preconditions.checkNotNull(
        instance.providesPredictCartDao(appDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
