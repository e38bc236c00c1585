/*
 * Adds a user_language query parameter, from getUserLanguageByPlatform, to requests whose last
 * path segment shouldUseUserLanguage accepts, and passes all other requests on unchanged.
 */
package com.valrivio.shopping.app.api.interceptors

import com.valrivio.shopping.app.utils.helper.getUserLanguageByPlatform
import com.valrivio.shopping.app.utils.helper.shouldUseUserLanguage
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // Only the final path segment is tested, so for a path like /api/v2/products the value
        // checked is "products".
        val requestUrl: String = originalRequest.url().pathSegments().last()
        val requestBuilder = if (shouldUseUserLanguage(requestUrl)) {
            val newHttpUrl = originalRequest.url().newBuilder()
                    .addQueryParameter("user_language", getUserLanguageByPlatform())
                    .build()
            originalRequest.newBuilder()
                    .url(newHttpUrl)
        } else originalRequest.newBuilder()
        return chain.proceed(requestBuilder.build())
    }
}
