/*
 * Supplies the link-shortener HttpUrl by calling ApiModule.provideLinkShortenerUrl, which takes no
 * inputs, and throws NullPointerException if that call returns null. get() and the static proxy
 * differ only in whether the module comes from the field or from the argument.
 */
package com.valrivio.shopping.app.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.HttpUrl;

public final class ApiModule_ProvideLinkShortenerUrlFactory implements Factory<HttpUrl> {
  private final ApiModule module;

  public ApiModule_ProvideLinkShortenerUrlFactory(ApiModule module) {  
    this.module = module;
  }

  @Override
  public HttpUrl get() {  
    return Preconditions.checkNotNull(
        module.provideLinkShortenerUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideLinkShortenerUrlFactory create(ApiModule module) {  
    return new ApiModule_ProvideLinkShortenerUrlFactory(module);
  }

  public static HttpUrl proxyProvideLinkShortenerUrl(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLinkShortenerUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
