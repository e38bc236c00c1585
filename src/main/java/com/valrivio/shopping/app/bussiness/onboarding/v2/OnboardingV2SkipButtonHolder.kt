/*
 * List row holding the skip text, which exposes taps on that text as an Rx stream.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.view.View
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.bind
import com.jakewharton.rxbinding.view.RxView
import rx.Observable

class OnboardingV2SkipButtonHolder(view: View) : OnboardingV2Holder(view) {

    private val skip by bind<TextView>(R.id.skip)

    /**
     * Each call wraps the skip view with RxView.clicks, emitting once per tap while subscribed.
     */
    fun getClickObservable(): Observable<Void> {
        return RxView.clicks(skip)
    }
}
