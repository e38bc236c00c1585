/*
 * Renders the consent screen and hands user actions to GDPRPresenter, with the fragment acting as
 * both the presenter provider and the view. On resume it asks the presenter for the user, and the
 * presenter calls back setUserName to fill the greeting. Tapping accept goes through the
 * presenter, which stores consent and then calls finishGDPRActivity. That callback disables the
 * button and runs the tracking setup on a background thread, then on the UI thread starts
 * onboarding or the first screen and finishes the host activity.
 */
package com.valrivio.shopping.app.bussiness.tracking.start

import android.graphics.Point
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.base.bind
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity
import com.valrivio.shopping.app.bussiness.legal.LegalWebPresenter
import com.valrivio.shopping.app.bussiness.onboarding.v2.OnBoardingV2Activity
import com.valrivio.shopping.app.tracking.TrackingManager
import kotlin.concurrent.thread

class GDPRFragment : BaseFragment(), IGDPRView {

    companion object {
        fun createInstance(): GDPRFragment {
            return GDPRFragment()
        }
    }

    private val gdprContent by bind<LinearLayout>(R.id.gdpr_content)
    private val title by bind<TextView>(R.id.title)
    private val description by bind<TextView>(R.id.description2)
    private val acceptButton by bind<Button>(R.id.accept)

    /**
     * Built on first access, which happens in onResume or on an accept tap, both after the
     * fragment is attached, so context is available for the DI lookup.
     */
    private val presenter: GDPRPresenter by lazy<GDPRPresenter> {
        val diComponent = BaseApplication.getDiComponent(context)
        val persister = diComponent.trackingIdPersister
        val currentUserManager = diComponent.currentUserManager
        GDPRPresenter(this, this, persister, currentUserManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gdpr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the greeting is refreshed each time the screen returns.
        presenter.retrieveUser()
    }

    private fun setUpViews() {
        acceptButton.setOnClickListener {
            presenter.userAcceptedGDPR()
        }

        val learnMore = getString(R.string.tracking_privacy_policy)
        val descriptionMore = getString(R.string.tracking_description_privacy_policy)
        val spannableString = SpannableString(descriptionMore)

        // The spans cover the first occurrence of the link text inside the description; for
        // example, link text found at index 20 with length 14 gives the range 20 to 34.
        val start = descriptionMore.indexOf(learnMore)
        val end = start + learnMore.length
        spannableString.setSpan(UnderlineSpan(), start, end, 0)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.blue_300)), start, end, 0)

        description.text = spannableString

        // The listener is on the whole TextView, so a tap anywhere in the description opens the
        // privacy policy, not only a tap on the styled span.
        description.setOnClickListener {
            startActivity(LegalWebActivity.createStartIntent(requireContext(), LegalWebPresenter.SimpleUrlResources.PRIVACY_POLICY))
        }

        // post defers the check until after layout, when gdprContent.height holds its measured
        // value instead of 0.
        gdprContent.post {
            adjustGravity()
        }

    }

    // Pins the content to the top when it is taller than the screen
    private fun adjustGravity() {
        // Compares the content's pixel height with the display height from getSize; for example,
        // 2100 against 1920 switches to TOP, while a shorter content keeps the gravity set in the
        // layout.
        activity?.let { activity ->
            val size = Point()
            val windowManager = activity.windowManager
            windowManager.defaultDisplay.getSize(size)
            val screenHeight = size.y
            if (gdprContent.height > screenHeight) {
                // The cast holds only while gdprContent's parent is a FrameLayout.
                val layoutParams = gdprContent.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP
                gdprContent.setLayoutParams(layoutParams)
            }
        }
    }

    override fun setUserName(firstName: String) {
        title.text = getString(R.string.tracking_greeting_with_name, firstName)
    }

    override fun finishGDPRActivity() {
        // Disabled first, so further taps cannot call the presenter again while the background
        // work runs.
        acceptButton.isEnabled = false
        // Tracking is set up off the main thread; navigation then happens on the UI thread
        thread {

            // activity and context are rechecked on the worker thread, and each step is skipped if
            // the fragment has been detached in the meantime.
            activity?.let {
                val application = it.application
                TrackingManager.initialiseTracking(application)
            }

            context?.let { TrackingManager.collectAndUpdateUserBasedTracking(it) }
            context?.let { TrackingManager.checkSessionTimeStamp(it) }
            activity?.apply {
                runOnUiThread {
                    // Onboarding takes precedence, and the first screen opens only when onboarding
                    // is not due.
                    if (OnBoardingV2Activity.shouldShowOnboardingV2(this)) {
                        this@GDPRFragment.startActivity(OnBoardingV2Activity.getStartIntent(this, true))
                    } else {
                        this@GDPRFragment.startActivity(FirstScreenActivity.getStartIntent(this))
                    }
                    // Finishing the host activity removes the consent screen, so back navigation
                    // does not return to it.
                    finish()
                }
            }
        }
    }
}
