/*
 * Contract the notification settings screen implements so its presenter can render push rows and
 * the marketing row, read the marketing switch and report update results.
 */
package com.valrivio.shopping.app.bussiness.settings.notifications

import com.valrivio.shopping.app.api.response.models.settings.EmarsysSettings
import com.valrivio.shopping.app.push.fcm.NotificationSettings

interface IPushSettingsView {

    fun showPreferences(notificationSettings: List<NotificationSettings>)

    fun showEmarsysPreferences(emarsysSettings: EmarsysSettings)

    fun updateSettings(id: Int, active: Boolean)

    fun getEmarsysSetting(): Boolean

    fun updateEmarsysSetting()

    fun showNotificationUpdateErrorToast()
}
