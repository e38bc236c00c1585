/*
 * Builds a CurrencyConverter for Dagger from UtilsModule, a ValriVioRequester and a
 * ConfigurationHelper. The factory keeps the module and two providers and resolves both providers
 * only when get() runs. The static proxy skips the providers and takes ready-made dependencies for
 * a direct call.
 */
package com.valrivio.shopping.app.di;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.utils.CurrencyConverter;
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvidesCurrencyConverterFactory
    implements Factory<CurrencyConverter> {
  private final UtilsModule module;

  private final Provider<ValriVioRequester> requesterProvider;

  private final Provider<ConfigurationHelper> configurationHelperProvider;

  public UtilsModule_ProvidesCurrencyConverterFactory(
      UtilsModule module,
      Provider<ValriVioRequester> requesterProvider,
      Provider<ConfigurationHelper> configurationHelperProvider) {
    this.module = module;
    this.requesterProvider = requesterProvider;
    this.configurationHelperProvider = configurationHelperProvider;
  }

  @Override
  public CurrencyConverter get() {
    // Both providers are asked for a value on every get(), so each converter is built from
    // whatever instances they return at that moment. The requester is resolved before the
    // configuration helper. A null converter from the module raises a NullPointerException here
    // rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.providesCurrencyConverter(requesterProvider.get(), configurationHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilsModule_ProvidesCurrencyConverterFactory create(
      UtilsModule module,
      Provider<ValriVioRequester> requesterProvider,
      Provider<ConfigurationHelper> configurationHelperProvider) {
    return new UtilsModule_ProvidesCurrencyConverterFactory(
        module, requesterProvider, configurationHelperProvider);
  }

  /**
   * Same null check as get(), but the caller supplies the module instance and both dependencies
   * directly.
   */
  public static CurrencyConverter proxyProvidesCurrencyConverter(
      UtilsModule instance,
      ValriVioRequester requester,
      ConfigurationHelper configurationHelper) {
    return Preconditions.checkNotNull(
        instance.providesCurrencyConverter(requester, configurationHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
