/*
 * Hosts a three-page onboarding pager whose pages come from OnboardingViewPagerAdapter,
 * cross-fading three stacked background frames as the user swipes and showing or hiding the
 * navigation controls for the page that becomes selected. The appStart flag is passed through
 * createInstance, read back from the arguments in onViewCreated, and then picks the flow. In the
 * app-start flow, skipping or finishing leads to GDPRActivity. In the profile flow, the user
 * closes the activity. Every exit path that leaves onboarding also finishes the host activity.
 */
package com.valrivio.shopping.app.bussiness.onboarding

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.valrivio.shopping.app.BaseApplication
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.base.BaseFragment
import com.valrivio.shopping.app.bussiness.tracking.start.GDPRActivity
import com.valrivio.shopping.app.navigation.NavigationEventType
import com.viewpagerindicator.CirclePageIndicator

class OnboardingHostFragment : BaseFragment() {

    @BindView(R.id.onboarding_host_viewpager)
    lateinit var viewPager: ViewPager
    @BindView(R.id.onboarding_host_circlepageindicator)
    lateinit var viewPagerIndicator: CirclePageIndicator

    @BindView(R.id.onboarding_host_prev)
    lateinit var prevImage: View
    @BindView(R.id.onboarding_host_next)
    lateinit var nextImage: View
    @BindView(R.id.onboarding_host_skip_text)
    lateinit var skipView: TextView
    @BindView(R.id.onboarding_host_get_started)
    lateinit var getStartedView: View
    @BindView(R.id.onboarding_host_login_layout)
    lateinit var loginLayout: View
    @BindView(R.id.onboarding_host_done)
    lateinit var doneView: View

    @BindView(R.id.onboarding_host_background_frame1)
    lateinit var backgroundFrame1: View
    @BindView(R.id.onboarding_host_background_frame2)
    lateinit var backgroundFrame2: View
    @BindView(R.id.onboarding_host_background_frame3)
    lateinit var backgroundFrame3: View

    /**
     * Stays false until onViewCreated reads the arguments, so the adapter, the skip label and the
     * page-2 controls all depend on that read happening first.
     */
    private var appStart: Boolean = false

    companion object {
        private const val APP_START = "APP_START"

        /**
         * Stores the flag in the fragment arguments rather than in a constructor, so the value
         * survives when the system recreates the fragment.
         */
        fun createInstance(appStart: Boolean): OnboardingHostFragment {
            val fragment = OnboardingHostFragment()

            val bundle = Bundle()
            bundle.putBoolean(APP_START, appStart)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        // If there are no arguments, or the key is missing, this falls back to the profile flow
        // (false).
        appStart = arguments?.getBoolean(APP_START, false) ?: false

        viewPager.adapter = OnboardingViewPagerAdapter(childFragmentManager, appStart)
        viewPagerIndicator.setViewPager(viewPager)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageScrollStateChanged(state: Int) {
                // ignored
            }

            // Position is the page on the left of the swipe and positionOffset runs from 0 to 1
            // toward the next page. For example, position 0 with offset 0.25 sets frame1 to 0.75,
            // frame2 to 0.25 and frame3 to 0.
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

                if (position == 0)
                    fadeOverBackground(backgroundFrame1, backgroundFrame2,
                            backgroundFrame3, positionOffset)
                else if (position == 1)
                    fadeOverBackground(backgroundFrame2, backgroundFrame3,
                            backgroundFrame1, positionOffset)
                else if (position == 2 && positionOffset > 0)
                    // At rest on the last page the offset is 0, so the guard leaves the alphas
                    // that the swipe from page 1 set, with frame3 near fully opaque.
                    fadeOverBackground(backgroundFrame3, backgroundFrame2,
                            backgroundFrame1, positionOffset)
            }


            // Pages 0 and 1 differ only in whether prev is usable. On page 2 both arrows go away
            // and the end controls depend on the flow: app start shows skip plus either
            // get-started or the login layout, while profile hides skip and shows done.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        makeViewAccessible(prevImage, false)
                        makeViewAccessible(nextImage, true)
                        makeViewAccessible(loginLayout, false)
                        makeViewAccessible(getStartedView, false)
                        makeViewAccessible(doneView, false)
                        makeViewAccessible(skipView, true)
                    }
                    1 -> {
                        makeViewAccessible(prevImage, true)
                        makeViewAccessible(nextImage, true)
                        makeViewAccessible(loginLayout, false)
                        makeViewAccessible(getStartedView, false)
                        makeViewAccessible(doneView, false)
                        makeViewAccessible(skipView, true)
                    }
                    2 -> {
                        makeViewAccessible(nextImage, false)
                        makeViewAccessible(prevImage, false)
                        if (appStart) {
                            // With an existing account, get-started is shown. Without one, the
                            // login layout (login and register) is shown instead, so exactly one
                            // of the two is visible.
                            val hasAccount = BaseApplication.getDiComponent(context).authManager.hasAccount()
                            makeViewAccessible(getStartedView, hasAccount)
                            makeViewAccessible(loginLayout, !hasAccount)
                            makeViewAccessible(doneView, false)
                            makeViewAccessible(skipView, true)
                        } else {
                            makeViewAccessible(getStartedView, false)
                            makeViewAccessible(loginLayout, false)
                            makeViewAccessible(doneView, true)
                            makeViewAccessible(skipView, false)
                        }
                    }
                }
            }
        })

        skipView.setText(if (appStart) R.string.onboarding_skip_text else R.string.onboarding_close)

        trackingHandler.trackScreen(if (appStart) "Onboarding_page_1" else "Onboarding_page_1_profile")
    }

    /**
     * The third view is forced fully transparent so that only the two frames taking part in the
     * current swipe can show.
     */
    private fun fadeOverBackground(fadeOutWithOffset: View, fadeInWithOffset: View, transparent: View, positionOffset: Float) {
        fadeOutWithOffset.alpha = 1 - positionOffset
        fadeInWithOffset.alpha = positionOffset
        transparent.alpha = 0f
    }

    /**
     * INVISIBLE rather than GONE keeps each control's layout space, so the others don't shift.
     * Clearing clickable stops hidden controls from taking taps.
     */
    private fun makeViewAccessible(view: View, accessible: Boolean) {
        if (accessible)
            view.visibility = View.VISIBLE
        else
            view.visibility = View.INVISIBLE
        view.isClickable = accessible
    }

    @OnClick(R.id.onboarding_host_skip_text, R.id.onboarding_host_next, R.id.onboarding_host_prev, R.id.onboarding_host_login, R.id.onboarding_host_register, R.id.onboarding_host_get_started, R.id.onboarding_host_done)
    internal fun onClick(view: View) {
        when (view.id) {
            // The same skip view acts as "skip" in the app-start flow, going on to GDPR, and as
            // "close" in the profile flow, simply finishing.
            R.id.onboarding_host_skip_text -> if (appStart) startGDPRActivity() else this.requireActivity().finish()
            R.id.onboarding_host_next -> viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            R.id.onboarding_host_prev -> viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            // Login and register both record which action ended onboarding, open GDPRActivity with
            // the matching navigation event, and then finish this activity.
            R.id.onboarding_host_register -> {
                trackingHandler.trackOnboardingFinished("Onboarding_page_3", "register")
                startActivity(GDPRActivity.createIntent(this.requireActivity(), NavigationEventType.SHOW_REGISTER))
                this.requireActivity().finish()
            }
            R.id.onboarding_host_login -> {
                trackingHandler.trackOnboardingFinished("Onboarding_page_3", "login")
                startActivity(GDPRActivity.createIntent(this.requireActivity(), NavigationEventType.SHOW_LOGIN))
                this.requireActivity().finish()
            }
            R.id.onboarding_host_done -> {
                this.requireActivity().finish()
            }
            R.id.onboarding_host_get_started -> {
                trackingHandler.trackOnboardingFinished("Onboarding_page_3", "continue")
                startGDPRActivity()
            }
        }
    }

    /**
     * Finishes the host activity after launching GDPRActivity, so onboarding is not left
     * underneath it.
     */
    private fun startGDPRActivity() {
        val context = requireContext()
        startActivity(GDPRActivity.getStartIntent(context))
        this.requireActivity().finish()
    }
}
