/*
 * Dagger provider for ConnectionInfo that wraps whatever ConnectivityManager its provider
 * supplies. Each get() asks that provider again and builds a new ConnectionInfo, and a null result
 * ends in a NullPointerException.
 */
package com.valrivio.shopping.app.api;

import android.net.ConnectivityManager;

import com.valrivio.shopping.app.utils.network.ConnectionInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideConnectionInfoFactory
        implements Factory<ConnectionInfo> {
    private final ApiModule module;
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public ApiModule_ProvideConnectionInfoFactory(ApiModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    @Override
    public ConnectionInfo get() {
        // The module creates a new ConnectionInfo on every call; nothing here reuses one.
        return Preconditions.checkNotNull(module.provideConnectionInfo(connectivityManagerProvider.get()),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ApiModule_ProvideConnectionInfoFactory create(ApiModule module,
                                                                Provider<ConnectivityManager> connectivityManagerProvider) {
        return new ApiModule_ProvideConnectionInfoFactory(module, connectivityManagerProvider);
    }

    /**
     * Builds a ConnectionInfo from a ConnectivityManager the caller already has, with the same
     * null check as get().
     */
    public static ConnectionInfo proxyProvideConnectionInfo(ApiModule instance, ConnectivityManager connectivityManager) {
        return Preconditions.checkNotNull(instance.provideConnectionInfo(connectivityManager),
                                          "Cannot return null from a non-@Nullable @Provides method");
    }
}
