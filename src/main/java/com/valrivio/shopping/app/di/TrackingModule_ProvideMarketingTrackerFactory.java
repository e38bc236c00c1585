/*
 * Supplies the marketing Google Analytics Tracker by resolving a Context and a tracker id String,
 * then calling TrackingModule.provideMarketingTracker. get() uses both providers, while
 * proxyProvideMarketingTracker takes ready values; both reject a null result.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideMarketingTrackerFactory implements Factory<Tracker> {
  private final TrackingModule module;

  private final Provider<Context> ctxProvider;

  /**
   * Yields the id passed as trackerID; the factory accepts any String provider and does not check
   * it is the country-mapped marketing id.
   */
  private final Provider<String> trackingIdProvider;

  public TrackingModule_ProvideMarketingTrackerFactory(
      TrackingModule module,
      Provider<Context> ctxProvider,
      Provider<String> trackingIdProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.trackingIdProvider = trackingIdProvider;
  }

  @Override
  public Tracker get() {  
    // The context is resolved before the id, and resolving the id can throw
    // IllegalArgumentException for an unmapped country before any analytics setup runs. A null
    // tracker throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMarketingTracker(ctxProvider.get(), trackingIdProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackingModule_ProvideMarketingTrackerFactory create(
      TrackingModule module,
      Provider<Context> ctxProvider,
      Provider<String> trackingIdProvider) {  
    return new TrackingModule_ProvideMarketingTrackerFactory(module, ctxProvider, trackingIdProvider);
  }

  /**
   * Direct path with a ready context and id, skipping the id lookup entirely.
   */
  public static Tracker proxyProvideMarketingTracker(TrackingModule instance, Context context, String trackerID) {
    return Preconditions.checkNotNull(
        instance.provideMarketingTracker(context, trackerID),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
