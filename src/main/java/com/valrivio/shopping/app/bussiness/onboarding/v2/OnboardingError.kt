/*
 * Error kinds the category list can show, each tied to a string resource for its message.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.support.annotation.StringRes

import com.valrivio.shopping.app.R

enum class OnboardingError(@StringRes val error: Int) {
    NETWORK(R.string.network_error),
    GENERIC(R.string.default_request_error_retry)
}
