/*
 * Lets the chain run first, then logs the protocol, status code, method, URL and redirect flag
 * under the same URL-hash id as the request log. The response is returned unchanged, and logging
 * errors are caught.
 */
package com.valrivio.shopping.app.debug

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class OkHttpTimberResponseInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        try {
            val id = response.request().url().toString().hashCode()
            Timber.d("%s Response %s - %s - %s, URL: %s , Redirect: %s", id, response.protocol(),
                    response.code(), response.request().method(), response.request().url().toString(), response.isRedirect)
        } catch (e: Exception) {
            Timber.e(e, "onErrorResponseInterceptor")
        }

        return response
    }
}
