/*
 * Dagger Factory that builds a new ConfigurationHelper on every get call. It fetches
 * SharedPreferences from the provider at that moment rather than at construction, and create is
 * the static way to wire in the provider.
 */
package com.valrivio.shopping.app.utils.helper;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigurationHelper_Factory implements Factory<ConfigurationHelper> {
  private final Provider<SharedPreferences> preferencesProvider;
  
  public ConfigurationHelper_Factory(Provider<SharedPreferences> preferencesProvider) {  
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConfigurationHelper get() {  
    return new ConfigurationHelper(preferencesProvider.get());
  }

  public static ConfigurationHelper_Factory create(Provider<SharedPreferences> preferencesProvider) {  
    return new ConfigurationHelper_Factory(preferencesProvider);
  }
}
