/*
 * Supplies this app's Tracker wrapper by resolving a Context and calling
 * TrackingModule.provideTrackingHandler. get() resolves through the provider and
 * proxyProvideTrackingHandler takes a context directly; both throw on null.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.valrivio.shopping.app.tracking.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideTrackingHandlerFactory implements Factory<Tracker> {
  private final TrackingModule module;

  private final Provider<Context> ctxProvider;

  public TrackingModule_ProvideTrackingHandlerFactory(
      TrackingModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Tracker get() {  
    // A new Tracker is built and logged on each call; sharing one relies on the module method's
    // @Singleton scope. A null from the module throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideTrackingHandler(ctxProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackingModule_ProvideTrackingHandlerFactory create(
      TrackingModule module,
      Provider<Context> ctxProvider) {  
    return new TrackingModule_ProvideTrackingHandlerFactory(module, ctxProvider);
  }

  /**
   * Same construction and null check with an explicit context.
   */
  public static Tracker proxyProvideTrackingHandler(TrackingModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideTrackingHandler(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
