/*
 * Defines the onboarding pages in display order: each constant's ordinal is its pager position, so
 * reordering constants reorders pages. Each page carries its title and description text plus two
 * analytics screen names, one for the app-start flow and one for the profile flow.
 */
package com.valrivio.shopping.app.bussiness.onboarding

import android.support.annotation.StringRes
import com.valrivio.shopping.app.R

enum class OnboardingPages(
        @StringRes val titleStringResId: Int,
        @StringRes val descriptionTextResId: Int,
        val gaScreenNameAppStart: String,
        val gaScreenNameProfile: String
) {
    WELCOME(
            R.string.onboarding_welcome_title,
            R.string.onboarding_welcome_description,
            "Onboarding_page_1",
            "Onboarding_page_1_profile"
    ),
    COMMUNITY(
            R.string.onboarding_community_title,
            R.string.onboarding_community_description,
            "Onboarding_page_2",
            "Onboarding_page_2_profile"
    ),
    EXPLORE(
            R.string.onboarding_explore_title,
            R.string.onboarding_explore_description,
            "Onboarding_page_3",
            "Onboarding_page_3_profile"
    )

}
