/*
 * Hands UtilsModule's Glide Key to Dagger, either through get() on a factory that holds the module
 * or through the static proxy given a module instance. Both ask the module afresh on every call
 * and throw a NullPointerException with the shown message if it returns null.
 */
package com.valrivio.shopping.app.di;

import com.bumptech.glide.load.Key;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideGlideSignatureFactory implements Factory<Key> {
  private final UtilsModule module;

  public UtilsModule_ProvideGlideSignatureFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public Key get() {
    return Preconditions.checkNotNull(
        module.provideGlideSignature(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilsModule_ProvideGlideSignatureFactory create(UtilsModule module) {
    return new UtilsModule_ProvideGlideSignatureFactory(module);
  }

  public static Key proxyProvideGlideSignature(UtilsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGlideSignature(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
