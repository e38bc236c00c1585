package com.valrivio.shopping.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the application Context. DaggerDiComponent wraps this factory in DoubleCheck, so the
 * module is asked only once.
 */
public final class ContextModule_ProvidesContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvidesContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // A null from the module method fails here with NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextModule_ProvidesContextFactory create(ContextModule module) {
    return new ContextModule_ProvidesContextFactory(module);
  }

  /**
   * Proxies {@link ContextModule#providesContext()}.
   */
  public static Context proxyProvidesContext(ContextModule instance) {
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
