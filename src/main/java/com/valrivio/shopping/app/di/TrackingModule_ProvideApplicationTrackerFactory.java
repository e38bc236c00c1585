/*
 * Supplies the application-level Google Analytics Tracker by resolving a Context and calling
 * TrackingModule.provideApplicationTracker. get() uses the provider and
 * proxyProvideApplicationTracker takes a context directly; both reject null.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideApplicationTrackerFactory implements Factory<Tracker> {
  private final TrackingModule module;

  private final Provider<Context> ctxProvider;

  public TrackingModule_ProvideApplicationTrackerFactory(
      TrackingModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public Tracker get() {  
    // Each call runs the module method again and creates a new tracker; a single instance relies
    // on the @Singleton scope of that method. A null tracker throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideApplicationTracker(ctxProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackingModule_ProvideApplicationTrackerFactory create(
      TrackingModule module,
      Provider<Context> ctxProvider) {  
    return new TrackingModule_ProvideApplicationTrackerFactory(module, ctxProvider);
  }

  /**
   * Same call and null check with an explicit context.
   */
  public static Tracker proxyProvideApplicationTracker(TrackingModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideApplicationTracker(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
