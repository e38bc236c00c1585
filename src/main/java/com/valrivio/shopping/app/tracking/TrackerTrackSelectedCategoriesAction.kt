/*
 * Reports onboarding category choices when invoked. Each selected category name is sent as one
 * Emarsys Predict click, then the whole set goes to Adjust. An empty set sends no clicks but still
 * calls Adjust.
 */
package com.valrivio.shopping.app.tracking

import com.valrivio.shopping.app.api.response.models.category.Category
import com.valrivio.shopping.app.tracking.trackers.adjust.AdjustTracker
import com.valrivio.shopping.app.tracking.trackers.emarsys.EmarsysPredictTracker

internal class TrackerTrackSelectedCategoriesAction(
        private val selectedCategories: MutableSet<Category>) : () -> Unit {
    override fun invoke() {
        selectedCategories.forEach { EmarsysPredictTracker.trackCategoryClick(it.name) }

        AdjustTracker.trackOnBoardingV2(selectedCategories)
    }
}
