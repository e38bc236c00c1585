/*
 * Maps each feed error kind to the string resource that is shown for it.
 */
package com.valrivio.shopping.app.bussiness.feed

import android.support.annotation.StringRes

import com.valrivio.shopping.app.R

enum class FeedErrorType(@StringRes val error: Int) {

    NETWORK(R.string.network_error), GENERIC(R.string.feed_loading_error)

}
