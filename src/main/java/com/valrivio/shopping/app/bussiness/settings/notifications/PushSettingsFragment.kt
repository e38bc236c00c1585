/*
 * Hosts the notification settings screen: it sets up the toolbar, asks the presenter to fetch
 * settings, and builds one row view per push setting plus one marketing row inside the settings
 * container. Row clicks reach the presenter through the Delegate callbacks. The presenter answers
 * through IPushSettingsView to unlock rows, read the marketing switch or show an error toast. Push
 * rows are kept in a SparseArray keyed by setting id, so each result goes to the right row.
 */
package com.valrivio.shopping.app.bussiness.settings.notifications

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.settings.EmarsysSettings
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment
import com.valrivio.shopping.app.push.fcm.NotificationSettings
import com.valrivio.shopping.app.utils.ValriVioToast
import timber.log.Timber

/**
 *
 * Settings screen for user notification preferences.
 *
 */
class PushSettingsFragment :
    BasicViewSwitcherFragment(),
    IPushSettingsView,
    PushSettingView.Delegate {

    companion object {
        fun newInstance() = PushSettingsFragment()
    }

    private val settingsContainer by bind<ViewGroup>(R.id.push_settings_container)
    private var emarsysPushSettingView: PushSettingEmarsysView? = null
    /**
     * Keyed by NotificationSettings.id, and a duplicate id replaces the earlier entry, which
     * leaves that earlier row in the container but unreachable from updateSettings.
     */
    private val pushSettingViewHolders = SparseArray<PushSettingView>()

    override fun getContentLayoutResId(): Int = R.layout.fragment_push_settings

    /**
     * Created on first access, which is the fetchSettings call in onViewCreated.
     */
    private val presenter by lazy {
        PushSettingsPresenter(this, this, basicViewSwitcherView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarConfigurator.currentToolbarInfo.apply {
            setTitle(R.string.notification_settings_screen)
            setBottomShadowVisible(true)
            setSearchIconVisible(false)
        }.also {
            notifyToolbarInfoChanged()
        }
        presenter.fetchSettings()
    }

    /**
     * Appends rows without clearing the container and registers each row under its id.
     */
    override fun showPreferences(notificationSettings: List<NotificationSettings>) {
        for (setting in notificationSettings) {
            PushSettingView(requireContext()).apply {
                showSetting(setting, delegate = this@PushSettingsFragment)
                pushSettingViewHolders.put(setting.id, this)
                settingsContainer.addView(this)
            }
        }
    }

    override fun showEmarsysPreferences(emarsysSettings: EmarsysSettings) {
        // A refetch (retry, or resume without notification settings) replaces the marketing row.
        emarsysPushSettingView?.let { settingsContainer.removeView(it) }
        PushSettingEmarsysView(requireContext()).apply {
            val isActive = extractEmarsysSetting(emarsysSettings.fields.marketingSetting)

            // Marketing clicks go through an anonymous delegate because the fragment implements
            // only PushSettingView.Delegate.
            showSetting(active = isActive, object : PushSettingEmarsysView.Delegate {
                override fun onEmarsysNotificationUpdated(active: Boolean) {
                    presenter.onEmarsysNotificationSettingChanged(active)
                }
            })
            emarsysPushSettingView = this
            settingsContainer.addView(emarsysPushSettingView)
        }
    }

    /**
     * Maps the stored text to a flag: "1" gives true and "0" gives false. Null gives true without
     * logging, and any other value, such as "yes", is logged as an error and also gives true.
     */
    private fun extractEmarsysSetting(marketingSetting: String?): Boolean {
        return marketingSetting?.let {
            when (it) {
                "1" -> true
                "0" -> false
                else -> {
                    Timber.e(Exception("Emarsys setting value unexpected, defaulting to true. $marketingSetting"))
                    true
                }
            }
        } ?: true
    }

    override fun updateSettings(id: Int, active: Boolean) {
        pushSettingViewHolders.get(id).updateState(active)
    }

    override fun updateEmarsysSetting() {
        emarsysPushSettingView?.updateState()
    }

    /**
     * Returns false when the marketing row has not been built yet.
     */
    override fun getEmarsysSetting(): Boolean {
        return emarsysPushSettingView?.isActive() ?: false
    }

    override fun showNotificationUpdateErrorToast() {
        ValriVioToast.showToast(
            requireContext(),
            R.string.push_setting_update_fail
        )
    }

    override fun onNotificationUpdated(pushId: Int, active: Boolean) {
        presenter.onNotificationSettingChanged(pushId, active)
    }
}
