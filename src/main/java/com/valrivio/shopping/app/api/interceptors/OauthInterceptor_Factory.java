/*
 * Dagger factory that builds an OauthInterceptor from an AuthManager provider; each get call
 * creates a new interceptor.
 */
package com.valrivio.shopping.app.api.interceptors;

import com.valrivio.shopping.app.managers.AuthManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OauthInterceptor_Factory implements Factory<OauthInterceptor> {
  private final Provider<AuthManager> authManagerProvider;

  public OauthInterceptor_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public OauthInterceptor get() {  
    // The provider is resolved here rather than in the constructor, so the AuthManager instance
    // follows the provider's own scoping.
    return new OauthInterceptor(authManagerProvider.get());
  }

  public static OauthInterceptor_Factory create(Provider<AuthManager> authManagerProvider) {  
    return new OauthInterceptor_Factory(authManagerProvider);
  }
}
