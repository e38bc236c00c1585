/*
 * Supplies a PushPreferencesHelper by resolving a Context and calling
 * PersisterModule.providesPushPrefencesHelper. get() resolves the context from its provider, while
 * proxyProvidesPushPrefencesHelper takes one directly; both throw if the module returns null.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersisterModule_ProvidesPushPrefencesHelperFactory implements Factory<PushPreferencesHelper> {
  private final PersisterModule module;

  /**
   * Context handed to the helper's constructor; which context it is depends on the binding that
   * feeds this provider.
   */
  private final Provider<Context> contextProvider;

  public PersisterModule_ProvidesPushPrefencesHelperFactory(
      PersisterModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushPreferencesHelper get() {  
    // Builds a new helper on every call because the module method has no scope. A null result
    // throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesPushPrefencesHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PersisterModule_ProvidesPushPrefencesHelperFactory create(
      PersisterModule module,
      Provider<Context> contextProvider) {  
    return new PersisterModule_ProvidesPushPrefencesHelperFactory(module, contextProvider);
  }

  /**
   * Direct path for a caller that already has a context.
   */
  public static PushPreferencesHelper proxyProvidesPushPrefencesHelper(PersisterModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesPushPrefencesHelper(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
