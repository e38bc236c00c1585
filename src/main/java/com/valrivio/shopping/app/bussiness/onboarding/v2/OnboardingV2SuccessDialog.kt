/*
 * Alert dialog that shows the onboarding success layout and closes when its ok button is tapped.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.valrivio.shopping.app.R

class OnboardingV2SuccessDialog(context: Context) : AlertDialog(context) {

    init {
        // The layout is inflated without a parent and handed to the dialog through setView.
        val view = layoutInflater.inflate(R.layout.dialog_onboarding_v2_success, null)
        setView(view)
        view.findViewById<View>(R.id.ok).setOnClickListener {
            dismiss()
        }
    }

}
