/*
 * Shows the tracking consent switch and passes user changes to PrivacySettingsPresenter, which
 * stores the consent and calls back to start or stop tracking. Taps on the whole consent row and
 * changes to the switch both end in presenter.setTrackingEnabled. The listener is detached around
 * every programmatic change to the switch, so each user action saves consent once and restoring
 * the stored value saves nothing.
 */
package com.valrivio.shopping.app.bussiness.tracking.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Switch
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.tracking.TrackingManager
import kotlin.concurrent.thread

class PrivacySettingsFragment : BaseFragment(), IPrivacySettingsView, CompoundButton.OnCheckedChangeListener {

    // Views
    private val consentLayout: View by bind(R.id.consentLayout)
    private val trackingSwitch: Switch by bind(R.id.trackingSwitch)

    /**
     * Created on first use, which happens in onViewCreated or later, when requireContext() no
     * longer throws.
     */
    private val presenter: PrivacySettingsPresenter by lazy {
        PrivacySettingsPresenter(this, this, BaseApplication.getDiComponent(requireContext()).trackingIdPersister)
    }

    companion object {
        fun createInstance(): PrivacySettingsFragment {
            return PrivacySettingsFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_privacy_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mToolbarInfo.setTitle(R.string.privacy_settings_title)
        mToolbarInfo.setBottomShadowVisible(true)
        notifyToolbarInfoChanged()

        setUpListeners()
    }

    private fun setUpListeners() {
        // A row tap toggles the switch with the listener removed, then calls the presenter
        // directly; otherwise both onCheckedChanged and this handler would save the same change.
        consentLayout.setOnClickListener {
            trackingSwitch.setOnCheckedChangeListener(null)
            trackingSwitch.toggle()
            trackingSwitch.setOnCheckedChangeListener(this)

            presenter.setTrackingEnabled(trackingSwitch.isChecked)
        }
        trackingSwitch.setOnCheckedChangeListener(this)
        // Runs after the listener is attached, but showUserConsent detaches it while setting the
        // stored value, so the initial load does not save consent again.
        presenter.updateUserConsent()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        presenter.setTrackingEnabled(isChecked)
    }

    /**
     * Sets the switch with the listener off, so showing the stored value does not trigger
     * setTrackingEnabled.
     */
    override fun showUserConsent(trackingEnabled: Boolean) {
        trackingSwitch.setOnCheckedChangeListener(null)
        trackingSwitch.isChecked = trackingEnabled
        trackingSwitch.setOnCheckedChangeListener(this)
    }

    override fun reinitializeTracking(trackingEnabled: Boolean) {
        // Starting or stopping tracking runs off the main thread. The application is taken here,
        // on the calling thread, so the background work does not depend on the fragment staying attached.
        val application = requireActivity().application
        thread {
            if (trackingEnabled) {
                TrackingManager.initialiseTracking(application)
                TrackingManager.collectAndUpdateUserBasedTracking(application)
                TrackingManager.checkSessionTimeStamp(application)
            } else {
                TrackingManager.stopTracking()
            }
        }
    }
}
