/*
 * Supplies the marketing tracker id String by resolving a ConfigurationHelper and calling
 * TrackingModule.providesMarketingTrackerId. get() uses the provider, while
 * proxyProvidesMarketingTrackerId takes the helper directly; both reject null.
 */
package com.valrivio.shopping.app.di;

import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvidesMarketingTrackerIdFactory implements Factory<String> {
  private final TrackingModule module;

  /**
   * The helper whose current country picks the id; the country is read on each get(), not once.
   */
  private final Provider<ConfigurationHelper> helperProvider;

  public TrackingModule_ProvidesMarketingTrackerIdFactory(
      TrackingModule module,
      Provider<ConfigurationHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public String get() {  
    // Unscoped, so the country mapping runs on every call; an unmapped country raises
    // IllegalArgumentException from the module before the null check is reached.
    return Preconditions.checkNotNull(
        module.providesMarketingTrackerId(helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static TrackingModule_ProvidesMarketingTrackerIdFactory create(
      TrackingModule module,
      Provider<ConfigurationHelper> helperProvider) {  
    return new TrackingModule_ProvidesMarketingTrackerIdFactory(module, helperProvider);
  }

  /**
   * Same mapping and null check for a caller holding the helper.
   */
  public static String proxyProvidesMarketingTrackerId(TrackingModule instance, ConfigurationHelper configurationHelper) {
    return Preconditions.checkNotNull(
        instance.providesMarketingTrackerId(configurationHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
