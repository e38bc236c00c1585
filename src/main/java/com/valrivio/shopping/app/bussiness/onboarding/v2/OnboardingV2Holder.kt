/*
 * Open base holder that the onboarding list's item holders extend.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.support.v7.widget.RecyclerView
import android.view.View

open class OnboardingV2Holder(view: View) : RecyclerView.ViewHolder(view)
