/*
 * Sends the stored tracking id in the X-Sp-Id header and, when tracking is disabled, an x-no-track
 * header set to "true". An id returned by a successful response is saved, so later requests carry
 * it.
 */
package com.valrivio.shopping.app.api.interceptors

import com.valrivio.shopping.app.persister.TrackingIdPersister
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

class TrackingIdInterceptor(private val trackingIdPersister: TrackingIdPersister) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        val trackingId = trackingIdPersister.retrieveId()
        if (trackingId != null) {
            Timber.d("set Header %1s: %2s", TRACKING_HEADER_NAME, trackingId)
            builder.header(TRACKING_HEADER_NAME, trackingId)
        }

        if (!trackingIdPersister.isTrackingEnabled()) {
            // header replaces any x-no-track value already on the request instead of adding a
            // second one.
            builder.header(NO_TRACK_HEADER_NAME, true.toString())
        }

        val response = chain.proceed(builder.build())

        if (response.isSuccessful) {
            // Failed responses never change the stored id, even when they carry the header.
            response.headers()[TRACKING_HEADER_NAME]?.let {
                Timber.d("found Header %1s: %2s", TRACKING_HEADER_NAME, it)
                trackingIdPersister.saveId(it)
            }
        }

        return response
    }
}
