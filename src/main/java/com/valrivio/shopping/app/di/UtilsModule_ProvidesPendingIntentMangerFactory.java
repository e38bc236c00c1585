/*
 * Builds a PendingIntentManger for Dagger by passing a Context to UtilsModule. get() resolves the
 * context provider on every call. The static proxy accepts an already resolved context. Both paths
 * reject a null result with a NullPointerException.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.valrivio.shopping.app.managers.PendingIntentManger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvidesPendingIntentMangerFactory implements Factory<PendingIntentManger> {
  private final UtilsModule module;

  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesPendingIntentMangerFactory(
      UtilsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PendingIntentManger get() {
    // The context is fetched from its provider each time, so the manager gets whatever Context the
    // graph supplies at that point.
    return Preconditions.checkNotNull(
        module.providesPendingIntentManger(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilsModule_ProvidesPendingIntentMangerFactory create(
      UtilsModule module,
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesPendingIntentMangerFactory(module, contextProvider);
  }

  public static PendingIntentManger proxyProvidesPendingIntentManger(
      UtilsModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.providesPendingIntentManger(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
