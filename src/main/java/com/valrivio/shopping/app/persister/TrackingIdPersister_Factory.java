package com.valrivio.shopping.app.persister;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new TrackingIdPersister with whatever SharedPreferences the
 * provider gives at that moment.
 */
public final class TrackingIdPersister_Factory implements Factory<TrackingIdPersister> {
  private final Provider<SharedPreferences> preferencesProvider;

  public TrackingIdPersister_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TrackingIdPersister get() {
    return new TrackingIdPersister(preferencesProvider.get());
  }

  public static TrackingIdPersister_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new TrackingIdPersister_Factory(preferencesProvider);
  }
}
