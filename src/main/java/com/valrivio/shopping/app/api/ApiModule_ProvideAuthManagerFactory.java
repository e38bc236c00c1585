/*
 * Dagger provider for AuthManager that resolves a Context and an AccountManager and passes both to
 * ApiModule.provideAuthManager. It keeps no instance itself, and a null result raises a
 * NullPointerException.
 */
package com.valrivio.shopping.app.api;

import android.accounts.AccountManager;
import android.content.Context;

import com.valrivio.shopping.app.managers.AuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideAuthManagerFactory
        implements Factory<AuthManager> {
    private final ApiModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AccountManager> accountManagerProvider;

    public ApiModule_ProvideAuthManagerFactory(ApiModule module, Provider<Context> contextProvider, Provider<AccountManager> accountManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public AuthManager get() {
        // Java evaluates arguments from left to right, so the context provider is resolved before
        // the AccountManager provider, and both are resolved again on each call.
        return Preconditions.checkNotNull(module.provideAuthManager(contextProvider.get(), accountManagerProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideAuthManagerFactory create(ApiModule module,
                                                             Provider<Context> contextProvider,
                                                             Provider<AccountManager> accountManagerProvider) {
        return new ApiModule_ProvideAuthManagerFactory(module, contextProvider, accountManagerProvider);
    }

    /**
     * Takes ready-made arguments in place of providers; a null result fails the same way as in
     * get().
     */
    public static AuthManager proxyProvideAuthManager(ApiModule instance, Context ctx, AccountManager am) {
        return Preconditions.checkNotNull(instance.provideAuthManager(ctx, am),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
