/*
 * Builds one settings row for the marketing push preference from a single on/off flag, using the
 * shared view_push_setting layout. showSetting must run first to fill the texts and install the
 * click handler. A click locks the row and hands the current state to the delegate. updateState
 * unlocks the row once the delegate's side reports back.
 */
package com.valrivio.shopping.app.bussiness.settings.notifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.bind

/**
 * View to highlight a single Emarsys Push setting, defined only by its active status
 *
 */
class PushSettingEmarsysView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val content by bind<View>(R.id.content)
    private val title by bind<TextView>(R.id.push_settings_title)
    private val subtitle by bind<TextView>(R.id.push_settings_subtitle)
    private val switch: CompoundButton by bind(R.id.push_settings_switch)
    private val progress by bind<View>(R.id.push_setting_progress)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_push_setting, this, true)
    }

    /**
     * The row itself, not the switch, takes clicks, and the value reported is the switch state
     * before any change.
     */
    fun showSetting(active: Boolean, delegate: Delegate) {
        title.setText(R.string.marketing_push_setting_title)
        subtitle.setText(R.string.marketing_push_setting_desc)
        switch.isChecked = active

        content.setOnClickListener {
            progress.visibility = View.VISIBLE
            switch.isEnabled = false
            title.isEnabled = false
            subtitle.isEnabled = false
            delegate.onEmarsysNotificationUpdated(switch.isChecked)
        }
    }

    /**
     * Undoes the lock that the click handler in showSetting sets.
     */
    fun updateState() {
        progress.visibility = View.INVISIBLE
        switch.isEnabled = true
        title.isEnabled = true
        subtitle.isEnabled = true

        // toggle switch back or forth, success or failure updated.
        switch.toggle()
    }

    /**
     * Reads the switch, so after updateState it reflects the toggle made there.
     */
    fun isActive(): Boolean =
        switch.isChecked

    interface Delegate {
        fun onEmarsysNotificationUpdated(active: Boolean)
    }
}
