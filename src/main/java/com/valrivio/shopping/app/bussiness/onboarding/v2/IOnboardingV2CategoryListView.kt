/*
 * View contract the presenter drives: loading, then either a non-empty category list with the
 * stored favorite ids or an error, then finishing.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.support.annotation.Size

import com.valrivio.shopping.app.api.response.models.category.Category

interface IOnboardingV2CategoryListView {
    fun showData(@Size(min = 1) categoryList: List<Category>, favoriteCategoryIds: Set<Int>)
    fun finishOnboardingV2(withPrompt: Boolean)
    fun showError(error: OnboardingError)
    fun showLoading()
}
