/*
 * Lets the request run, then adds a one-hour Cache-Control header to the response when the URL
 * contains category_tree and neither of OauthInterceptor's requiresAuthentication or
 * forbiddenAuthentication checks matches the request.
 */
package com.valrivio.shopping.app.api.interceptors;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SimpleCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        Response originalResponse = chain.proceed(chain.request());

        final Response.Builder builder = originalResponse.newBuilder();

        final boolean isAuthRequired = OauthInterceptor.Companion.requiresAuthentication(originalResponse.request());
        final boolean isAuthForbidden = OauthInterceptor.Companion.forbiddenAuthentication(originalResponse.request());

        if (!isAuthRequired && !isAuthForbidden) {
            final String url = originalResponse.request().url().toString();
            // This is a substring test on the full URL text, so a query string containing
            // category_tree also qualifies.
            if (url.contains("category_tree")) {
                // The 3600 is in seconds, so the header allows one hour of caching. addHeader
                // appends, so any Cache-Control header the server sent stays beside it.
                builder.addHeader("Cache-Control", "max-age=3600");
            }
        }

        return builder.build();
    }
}
