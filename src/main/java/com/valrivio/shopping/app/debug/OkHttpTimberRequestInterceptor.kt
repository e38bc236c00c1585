/*
 * Logs each outgoing request to Timber before passing it on: its method, its URL, whether it has a
 * body, and only the presence of an Authorization header. An exception thrown while logging is
 * caught and logged, so the request is still sent.
 */
package com.valrivio.shopping.app.debug

import android.support.annotation.NonNull

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class OkHttpTimberRequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(@NonNull chain: Interceptor.Chain): Response {
        val request = chain.request()

        try {
            // Uses the URL's hash code, which the response interceptor also computes, so request
            // and response lines pair up, though requests to the same URL share an id.
            val id = request.url().toString().hashCode()
            Timber.d("%s Request %s, URL: %s, has body: %s", id, request.method(), request.url().toString(), (request.body() != null))
            for ((key, value) in request.headers().toMultimap()) {
                if ("Authorization" == key) {
                    // Only the presence of the header is logged, never its value
                    Timber.d("%s Request Auth Header %s - %s", id, key, "[redacted]")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "onErrorRequestInterceptor")
        }

        return chain.proceed(request)
    }
}
