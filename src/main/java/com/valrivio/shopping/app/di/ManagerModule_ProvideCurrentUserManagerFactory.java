/*
 * Supplies a CurrentUserManager by pulling a CurrentUserPersister, an AuthManager and a
 * ValriVioRequester from their providers and passing them to
 * ManagerModule.provideCurrentUserManager. An instance is made through create(...) or the
 * constructor and is then asked for a manager through get(). proxyProvideCurrentUserManager makes
 * the same module call with arguments the caller has already resolved. Both paths reject a null
 * result.
 */
package com.valrivio.shopping.app.di;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.managers.CurrentUserManager;
import com.valrivio.shopping.app.persister.CurrentUserPersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideCurrentUserManagerFactory implements Factory<CurrentUserManager> {
  /**
   * The module whose provideCurrentUserManager does the actual construction; this factory only
   * gathers the arguments for it.
   */
  private final ManagerModule module;

  private final Provider<CurrentUserPersister> currentUserHelperProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<ValriVioRequester> valriVioRequesterProvider;

  public ManagerModule_ProvideCurrentUserManagerFactory(
      ManagerModule module,
      Provider<CurrentUserPersister> currentUserHelperProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ValriVioRequester> valriVioRequesterProvider) {
    this.module = module;
    this.currentUserHelperProvider = currentUserHelperProvider;
    this.authManagerProvider = authManagerProvider;
    this.valriVioRequesterProvider = valriVioRequesterProvider;
  }

  @Override
  public CurrentUserManager get() {  
    // Each call resolves the three providers afresh, left to right as Java evaluates arguments,
    // and asks the module for a new manager; reuse across calls can only come from how this
    // factory is wrapped. If the module returns null, checkNotNull throws a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideCurrentUserManager(currentUserHelperProvider.get(), authManagerProvider.get(), valriVioRequesterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_ProvideCurrentUserManagerFactory create(
      ManagerModule module,
      Provider<CurrentUserPersister> currentUserHelperProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<ValriVioRequester> valriVioRequesterProvider) {  
    return new ManagerModule_ProvideCurrentUserManagerFactory(module, currentUserHelperProvider, authManagerProvider, valriVioRequesterProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies; it skips the providers but
   * keeps the same null check.
   */
  public static CurrentUserManager proxyProvideCurrentUserManager(ManagerModule instance, CurrentUserPersister currentUserHelper, AuthManager authManager, ValriVioRequester requester) {
    return Preconditions.checkNotNull(
        instance.provideCurrentUserManager(currentUserHelper, authManager, requester),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
