/*
 * Displays one onboarding page whose title, description and analytics screen name come from
 * arguments built by createInstance. After the view is bound, it listens to the fragment's
 * lifecycle events. A pager visibility hint that makes the page visible tracks the screen, and
 * view destruction drops the listener.
 */
package com.valrivio.shopping.app.bussiness.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.utils.events.LifeCycle
import rx.Subscription
import rx.subscriptions.Subscriptions
import timber.log.Timber

/**
 * Argument keys shared by createInstance and onViewCreated, kept private to this file.
 */
private const val TITLE_TEXT_RES_ID = "TITLE_TEXT_RES_ID"
private const val DESCRIPTION_TEXT_RES_ID = "DESCRIPTION_TEXT_RES_ID"
private const val GA_SCREENNAME = "GA_SCREENNAME"

class OnboardingFragment : BaseFragment() {
    @BindView(R.id.onboarding_layout)
    lateinit var contentLayout: View
    @BindView(R.id.onboarding_explanation_text)
    lateinit var descriptionText: TextView
    @BindView(R.id.onboarding_title_text)
    lateinit var titleText: TextView

    /**
     * Replaced in onViewCreated and unsubscribed in onEvent when the view is destroyed.
     */
    var subscription: Subscription = Subscriptions.empty()
    private var gaScreenname = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        // Missing arguments, or arguments lacking any of the three keys, fail fast with the same
        // exception.
        if (arguments == null) throw IllegalStateException("OnboardingFragment needs to be intitalized with Arguments")

        arguments?.apply {
            if (containsKey(TITLE_TEXT_RES_ID) && containsKey(DESCRIPTION_TEXT_RES_ID) && containsKey(GA_SCREENNAME)) {
                titleText.setText(getInt(TITLE_TEXT_RES_ID))
                descriptionText.setText(getInt(DESCRIPTION_TEXT_RES_ID))
                gaScreenname = getString(GA_SCREENNAME)
            } else throw IllegalStateException("OnboardingFragment needs to be intitalized with Arguments")
        }

        // Subscribed after the arguments are read, so tracking on a visibility hint uses the
        // page's own screen name; stream errors are only logged.
        subscription = lifecycleObservable.subscribe({ onEvent(it) }) { e -> Timber.e(e, "OnLifecycleError") }
    }

    override fun getScreenName(): String = gaScreenname

    /**
     * A null event matches no branch, and a visibility hint with isVisibleToUser false tracks
     * nothing.
     */
    private fun onEvent(event: LifeCycle?) {
        when (event?.event) {
            LifeCycle.Event.ON_DESTROY_VIEW -> subscription.unsubscribe()
            LifeCycle.Event.ON_PAGER_USER_VISIBLE_HINT -> if (event.isVisibleToUser) trackingHandler.trackScreen(getScreenName())
            else -> {}
        }
    }

    companion object {
        /**
         * Stores all three values that onViewCreated requires, so a fragment built here passes its
         * check.
         */
        fun createInstance(titleStringResId: Int, descriptionTextResId: Int, gaScreenName: String) =
            OnboardingFragment().apply {
                arguments = Bundle().apply {
                    putInt(TITLE_TEXT_RES_ID, titleStringResId)
                    putInt(DESCRIPTION_TEXT_RES_ID, descriptionTextResId)
                    putString(GA_SCREENNAME, gaScreenName)
                }
            }
    }
}
