package com.valrivio.shopping.app.api.interceptors

import com.valrivio.shopping.app.api.request.RequestHelper
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DeviceInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // addHeader appends, so any X-ValriVio-Mobile header already on the request stays and this
        // one is added next to it.
        builder.addHeader("X-ValriVio-Mobile", RequestHelper.getMobileHeader(true))
        return chain.proceed(builder.build())
    }
}
