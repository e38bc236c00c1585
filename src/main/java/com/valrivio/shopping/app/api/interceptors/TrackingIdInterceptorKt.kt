/*
 * Header names that TrackingIdInterceptor sets on requests and reads back from responses.
 */
@file:JvmName("TrackingIdInterceptorKt")

package com.valrivio.shopping.app.api.interceptors

const val TRACKING_HEADER_NAME = "X-Sp-Id"

const val NO_TRACK_HEADER_NAME = "x-no-track"
