/*
 * Adapts ManagerModule.provideCartManager to the Provider interface. Each get() reads the context
 * provider, calls the module, and throws NullPointerException with the given message if the module
 * returns null. This factory creates a new CartManager on every call; the single shared instance
 * comes from the component wrapping it in DoubleCheck.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.valrivio.shopping.app.managers.CartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideCartManagerFactory
    implements Factory<CartManager> {
  private final ManagerModule module;

  /**
   * Holds a provider rather than a Context, so the context is looked up only when get() runs.
   */
  private final Provider<Context> applicationContextProvider;

  public ManagerModule_ProvideCartManagerFactory(
      ManagerModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CartManager get() {
    // This null check covers only the returned manager; the context is passed to the module
    // unchecked.
    return Preconditions.checkNotNull(
        module.provideCartManager(applicationContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ManagerModule_ProvideCartManagerFactory create(ManagerModule module,
      Provider<Context> applicationContextProvider) {
    return new ManagerModule_ProvideCartManagerFactory(module, applicationContextProvider);
  }

  /** Proxies {@link ManagerModule#provideCartManager(Context)}. */
  public static CartManager proxyProvideCartManager(
      ManagerModule instance,
      Context applicationContext) {
    // Same result check as get(), but the caller passes the context directly instead of through a
    // provider.
    return Preconditions.checkNotNull(
        instance.provideCartManager(applicationContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
