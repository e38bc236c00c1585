/*
 * Dagger provider for AccountManager that passes the context from its injected provider to
 * ApiModule.provideAccountManager. It has no cache of its own, and it turns a null result into a
 * NullPointerException with the message shown.
 */
package com.valrivio.shopping.app.api;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAccountManagerFactory
        implements Factory<AccountManager> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;

    public ApiModule_ProvideAccountManagerFactory(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AccountManager get() {
        // Each call resolves the context again and calls the module again.
        return Preconditions.checkNotNull(module.provideAccountManager(contextProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideAccountManagerFactory create(ApiModule module,
                                                                Provider<Context> contextProvider) {
        return new ApiModule_ProvideAccountManagerFactory(module, contextProvider);
    }

    /**
     * For callers that already hold a Context and need no Provider; it applies the same null check
     * as get().
     */
    public static AccountManager proxyProvideAccountManager(ApiModule instance, Context ctx) {
        return Preconditions.checkNotNull(instance.provideAccountManager(ctx),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
