/*
 * Turns a pager position into a page by indexing OnboardingPages by ordinal and builds an
 * OnboardingFragment from its texts and the screen name for the current flow. The count comes from
 * the same enum, so the position passed to getItem always stays within values().
 */
package com.valrivio.shopping.app.bussiness.onboarding

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class OnboardingViewPagerAdapter(fm: FragmentManager, private val appStart: Boolean) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =
            OnboardingPages.values()[position].let { pages ->
                val gaScreenName = if (appStart) {
                    pages.gaScreenNameAppStart
                } else {
                    pages.gaScreenNameProfile
                }
                OnboardingFragment.createInstance(
                        pages.titleStringResId,
                        pages.descriptionTextResId,
                        gaScreenName
                )
            }

    override fun getCount(): Int =
            OnboardingPages.values().size

}
