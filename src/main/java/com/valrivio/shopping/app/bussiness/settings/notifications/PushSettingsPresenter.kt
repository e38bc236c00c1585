/*
 * Presenter for the push-notification settings screen, which loads and toggles two independent
 * groups of settings: per-type notification settings from pushRequester and a single marketing
 * setting from valriVioRequester. fetchSettings starts both requests in parallel and drives the
 * view switcher through loading, content, error and not-logged-in states from their callbacks.
 * Toggle handlers send one request each, then update the view and, for notification types, patch
 * the cached list and persist it through pushPreferencesHelper. The cached notificationSettings
 * list is the shared state: its emptiness decides whether the marketing fetch may show content and
 * whether resuming the screen refetches.
 */
package com.valrivio.shopping.app.bussiness.settings.notifications

import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.request.models.settings.EmarsysSettingsRequest
import com.valrivio.shopping.app.api.response.models.settings.EmarsysSettings
import com.valrivio.shopping.app.api.response.models.settings.EmarsysSettingsResponse
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher
import com.valrivio.shopping.app.exceptions.ValriVioAuthException
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent
import com.valrivio.shopping.app.push.fcm.NotificationResponseWrapper
import com.valrivio.shopping.app.push.fcm.NotificationSettings
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper
import com.valrivio.shopping.app.push.fcm.api.ValriVioPushRequester
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.events.LifeCycle
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain

import retrofit2.Response

import rx.Subscription
import rx.subscriptions.Subscriptions

import timber.log.Timber

/**
 * Registers itself with the view switcher in init, so retry taps on the switcher's error view come
 * back through onViewSwitcherAction.
 */
class PushSettingsPresenter(presenterProvider: IPresenterProvider, private val view: IPushSettingsView,
                            private val basicViewSwitcherView: IBasicViewSwitcher) : BasePresenterMVP(presenterProvider), BasicViewSwitcherPresenter {

    private val pushRequester: ValriVioPushRequester = presenterProvider.pushRequester
    private val valriVioRequester: ValriVioRequester = presenterProvider.valriVioRequester
    private val pushPreferencesHelper: PushPreferencesHelper = presenterProvider.pushPreferencesHelper

    /**
     * Last fetched notification settings, empty until a successful fetch; entries are mutated in
     * place by toggle results and the whole list is persisted again after each change.
     */
    private var notificationSettings: List<NotificationSettings> = ArrayList()

    /**
     * Both subscriptions start unsubscribed so the first fetchSettings starts both requests; once
     * a request terminates, RxJava unsubscribes it, so a later fetch can run again.
     */
    private var notificationsSubscription: Subscription = Subscriptions.unsubscribed()
    private var emarsysSubscription: Subscription = Subscriptions.unsubscribed()

    init {
        basicViewSwitcherView.setPresenter(this)
    }

    fun fetchSettings() {
        // Loading is shown on every call, even when one or both requests are still in flight and
        // are not restarted.
        basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING)

        // A request still in flight is not started again, so a retry tap during loading does not
        // duplicate calls.
        if (notificationsSubscription.isUnsubscribed) {
            notificationsSubscription = pushRequester.getNotificationSettings()
                    .compose(IOToMain<Response<List<NotificationSettings>>>())
                    .subscribe({ this.onNotificationSettingsFetched(it) }, { this.onNotificationSettingsFetchFailure(it) })
            addSubscription(notificationsSubscription)
        }
        if (emarsysSubscription.isUnsubscribed) {
            emarsysSubscription = valriVioRequester.getEmarsysSettings("6003")
                    .compose(IOToMain<Response<EmarsysSettings>>())
                    .subscribe({ this.onEmarsysNotificationSettingsFetched(it) }, { this.onEmarsysNotificationSettingsFetchFailure(it) })
            addSubscription(emarsysSubscription)
        }
    }

    /**
     * settingCurrentlyActivated is the switch state before the tap; e.g. type 5 active calls
     * addNotificationDeactivation(5), and on success the view gets (5, false) and the cached entry
     * gets isDisabled = true.
     */
    fun onNotificationSettingChanged(notificationTypeId: Int, settingCurrentlyActivated: Boolean) {
        val notificationRequest = if (settingCurrentlyActivated) {
            pushRequester.addNotificationDeactivation(notificationTypeId)
        } else {
            pushRequester.removeNotificationDeactivation(notificationTypeId)
        }

        // The wrapper carries the type id and initial state into the result, so the handler knows
        // which switch to update or revert.
        addSubscription(notificationRequest.flatMap(NotificationResponseWrapper.newInstance(notificationTypeId, settingCurrentlyActivated))
                .compose(IOToMain<NotificationResponseWrapper.NotificationUpdateResult>())
                .subscribe({ this.onNotificationSettingUpdated(it) }, { this.onNotificationUpdateFailed(it) }))
    }

    fun onEmarsysNotificationSettingChanged(emarsysSettingCurrentlyActivated: Boolean) {
        // The value sent is the inverse of the current state: an active setting sends "0", an
        // inactive one sends "1".
        val emarsysSettingIdToSet: String = if(emarsysSettingCurrentlyActivated) "0" else "1"

        addSubscription(valriVioRequester.setEmarsysSettings(EmarsysSettingsRequest(emarsysSettingIdToSet))
                .compose(IOToMain<Response<EmarsysSettingsResponse>>())
                .subscribe({ this.onEmarsysNotificationSettingUpdated(it) }, { this.onNotificationUpdateFailed(it) }))
    }

    /**
     * Handle update result from either de- or activating a notification setting
     */
    private fun onNotificationSettingUpdated(updateResult: NotificationResponseWrapper.NotificationUpdateResult) {
        // A failed result puts the switch back to its state before the tap and leaves the cache
        // and stored data untouched.
        if (!updateResult.isSuccessful) {
            Timber.e("NotificationSettingUpdate error")
            view.showNotificationUpdateErrorToast()
            view.updateSettings(updateResult.notificationTypeId, updateResult.initialState)
            //reset switch to initialStatus
            return
        }
        //update succeeded, the switch takes the opposite of its initial state
        val isActive = !updateResult.initialState
        view.updateSettings(updateResult.notificationTypeId, isActive)
        // Every cached entry with the matching id is updated; isDisabled is stored as the inverse
        // of the new active state.
        for (setting in notificationSettings) {
            //find selected pushsetting and update new state, afterwards persist changes
            if (setting.id == updateResult.notificationTypeId) {
                setting.isDisabled = !isActive
            }
        }
        //persist new status
        pushPreferencesHelper.saveNotificationData(notificationSettings)
    }

    /**
     * Handle update result from either de- or activating a emarsys notification setting
     */
    private fun onEmarsysNotificationSettingUpdated(response: Response<EmarsysSettingsResponse>) {
        // The tracking handler receives whatever getEmarsysSetting returns after
        // updateEmarsysSetting has run, so these two calls must keep this order.
        if (response.isSuccessful) {
            view.updateEmarsysSetting()

            getTrackingHandler().setMarketingNotificationSetting(view.getEmarsysSetting())
        } else {
            view.showNotificationUpdateErrorToast()
        }
    }

    override fun onViewSwitcherAction(action: Int) {
        // Only ERROR_VIEW_ACTION triggers a refetch; any other action is ignored.
        when (action) {
            BasicViewSwitcherPresenter.ERROR_VIEW_ACTION -> fetchSettings()
        }
    }

    override fun onNotLoggedInTypeClicked(type: Int) {
        // NotLoggedInClickDistributor maps the clicked type to the navigation event that is sent.
        navigation.sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(type))
    }

    private fun onNotificationUpdateFailed(throwable: Throwable) {
        Timber.e(throwable, "Settings update failed")
        view.showNotificationUpdateErrorToast()
    }

    private fun onNotificationSettingsFetched(notificationsSettingsResponse: Response<List<NotificationSettings>>) {
        // A non-successful response shows the error state and keeps the previous cache.
        if (!notificationsSettingsResponse.isSuccessful) {
            Timber.e(NetworkUtil.createErrorExceptionForResponse(notificationsSettingsResponse), "NotificationFetchFailure")
            basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR)
            return
        }
        basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT)
        // A missing body becomes an empty list, which is still shown as content and persisted; the
        // empty cache then causes a refetch on the next resume.
        notificationSettings = notificationsSettingsResponse.body() ?: ArrayList<NotificationSettings>()
        pushPreferencesHelper.saveNotificationData(notificationSettings)

        view.showPreferences(notificationSettings)
    }

    private fun onEmarsysNotificationSettingsFetched(emarsysSettingsResponse: Response<EmarsysSettings>) {
        // Failures of this fetch are only logged; the screen state is left to the notification
        // fetch.
        if (!emarsysSettingsResponse.isSuccessful) {
            Timber.e(NetworkUtil.createErrorExceptionForResponse(emarsysSettingsResponse), "EmarsysNotificationFetchFailure")
            return
        }
        val emarsysSettings = emarsysSettingsResponse.body() ?: run {
            Timber.e(NetworkUtil.createErrorExceptionForResponse(emarsysSettingsResponse), "EmarsysNotificationFetchFailure")
            return
        }
        // This fetch only sets state 2 while notification settings are held, so an error or
        // sign-in state from the notification fetch stays visible.
        if (notificationSettings.isNotEmpty()) {
            basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT)
        }

        view.showEmarsysPreferences(emarsysSettings)
    }

    private fun onNotificationSettingsFetchFailure(throwable: Throwable) {
        Timber.e(throwable, "NotificationSettingsFetchFailure")
        // Auth failures are mapped by type: no account shows the not-logged-in state, a needed
        // re-login sends a navigation event without changing the switcher state, and any other
        // type shows the error state.
        if (throwable is ValriVioAuthException) {
            when (throwable.type) {
                ValriVioAuthException.TYPE_NO_ACCOUNT -> basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN)
                ValriVioAuthException.TYPE_NEED_RE_LOGIN -> navigation.sendNavigationEvent(SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN))
                else -> basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR)
            }
        } else {
            //error
            basicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR)
        }
    }

    /**
     * A failed marketing fetch changes nothing on screen, so the notification settings stay usable
     * on their own.
     */
    private fun onEmarsysNotificationSettingsFetchFailure(throwable: Throwable) {
        Timber.e(throwable, "EmarsysNotificationSettingsFetchFailure")
    }

    override fun onEvent(event: LifeCycle) {
        super.onEvent(event)
        // Resuming with an empty cache passes 1 to onViewSwitcherAction, which refetches only when
        // that value equals ERROR_VIEW_ACTION.
        if (event.event == LifeCycle.Event.ON_RESUME && notificationSettings.isEmpty()) {
            onViewSwitcherAction(1)
        }
    }

    /**
     * Fixed screen name returned to the base presenter.
     */
    override fun getScreenName(): String = "NotificationSettings"
}
