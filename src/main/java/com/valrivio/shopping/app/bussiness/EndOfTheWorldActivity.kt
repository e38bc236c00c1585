/*
 * Shows a fixed layout with a disclaimer text whose links can be tapped, and a button that opens
 * another app's store listing. The disclaimer view is resolved lazily through bind, and
 * ButterKnife wires the click handler after setContentView. The companion only builds the plain
 * launch intent.
 */
package com.valrivio.shopping.app.bussiness

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.bind

class EndOfTheWorldActivity : Activity() {
    /**
     * The lazy lookup must not run before setContentView, or findViewById finds nothing.
     */
    private val disclaimer: TextView by bind(R.id.jd_bottom)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_end_of_the_world)
        ButterKnife.bind(this)
        // LinkMovementMethod makes the link spans in the text respond to taps.
        disclaimer.movementMethod = LinkMovementMethod.getInstance()
    }

    @OnClick(R.id.jd_button_etsy)
    fun onClick(b: Button) {
        // The market scheme needs an installed store app; if nothing handles it,
        // ActivityNotFoundException leads to the web listing instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.etsy.android")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.etsy.android")))
        }
    }

    companion object {
        fun beginFinalHour(context: Context): Intent {
            return Intent(context, EndOfTheWorldActivity::class.java)
        }
    }
}
