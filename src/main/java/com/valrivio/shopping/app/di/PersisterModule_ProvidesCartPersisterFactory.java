/*
 * Supplies a CartPersister by resolving a CartDao and handing it to
 * PersisterModule.providesCartPersister. get() uses the provider, while proxyProvidesCartPersister
 * takes the DAO directly; both reject a null result.
 */
package com.valrivio.shopping.app.di;

import com.valrivio.shopping.app.persister.database.cart.CartDao;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersisterModule_ProvidesCartPersisterFactory implements Factory<CartPersister> {
  private final PersisterModule module;

  /**
   * Source of the DAO; through the module chain it comes from the shared AppDatabase.
   */
  private final Provider<CartDao> daoProvider;

  public PersisterModule_ProvidesCartPersisterFactory(
      PersisterModule module,
      Provider<CartDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public CartPersister get() {  
    // Resolves the DAO and wraps it in a new persister on each call, as the module method is
    // unscoped. A null from the module throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesCartPersister(daoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersisterModule_ProvidesCartPersisterFactory create(
      PersisterModule module,
      Provider<CartDao> daoProvider) {  
    return new PersisterModule_ProvidesCartPersisterFactory(module, daoProvider);
  }

  /**
   * Direct path for a caller that already holds a CartDao.
   */
  public static CartPersister proxyProvidesCartPersister(PersisterModule instance, CartDao cartDao) {
    return Preconditions.checkNotNull(
        instance.providesCartPersister(cartDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
