/*
 * Builds one settings row for a push NotificationSettings entry: a title, a subtitle and a switch
 * that is checked when the entry is not disabled. A click on the row shows progress, disables the
 * controls and passes the entry id and the current switch state to the delegate. updateState later
 * re-enables the row and sets the switch to the result passed in.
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
import com.valrivio.shopping.app.push.fcm.NotificationSettings

class PushSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val content by bind<View>(R.id.content)
    private val title by bind<TextView>(R.id.push_settings_title)
    private val subtitle by bind<TextView>(R.id.push_settings_subtitle)
    private val switch by bind<CompoundButton>(R.id.push_settings_switch)
    private val progress by bind<View>(R.id.push_setting_progress)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_push_setting, this, true)
    }

    fun showSetting(notificationSetting: NotificationSettings, delegate: Delegate) {
        title.setText(notificationSetting.title)
        subtitle.setText(notificationSetting.subtitle)
        // The id is stored as the switch tag and cast back to Int in the click handler, so the tag
        // must hold an Int.
        switch.setTag(R.id.push_id_tag, notificationSetting.id)
        switch.isChecked = notificationSetting.isDisabled.not()

        content.setOnClickListener {
            progress.visibility = View.VISIBLE
            switch.isEnabled = false
            title.isEnabled = false
            subtitle.isEnabled = false
            val pushId = switch.getTag(R.id.push_id_tag) as Int
            delegate.onNotificationUpdated(pushId, switch.isChecked)
        }
    }

    /**
     * Unlike the marketing row, this takes its final checked state from the caller instead of
     * toggling.
     */
    fun updateState(active: Boolean) {
        progress.visibility = View.INVISIBLE
        switch.isEnabled = true
        title.isEnabled = true
        subtitle.isEnabled = true
        switch.isChecked = active
    }

    interface Delegate {
        fun onNotificationUpdated(pushId: Int, active: Boolean)
    }
}
