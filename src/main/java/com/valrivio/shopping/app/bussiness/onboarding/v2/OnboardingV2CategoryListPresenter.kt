/*
 * Loads all categories for the onboarding screen, turns the result into view calls, and saves the
 * user's choice. fetchData checks connectivity first, shows loading, and requests on IO with
 * results delivered on the main thread. Failures, unsuccessful responses and empty bodies all end
 * in a generic error, while a non-empty list is shown with the persisted favorite ids. Choosing
 * categories persists and tracks their ids before finishing with a prompt; skipping finishes
 * without one.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2

import android.support.annotation.Size

import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.response.models.category.Category
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain

import retrofit2.Response

import rx.Observable

import timber.log.Timber

class OnboardingV2CategoryListPresenter(private val presenterProvider: IPresenterProvider,
                                        private val listView: IOnboardingV2CategoryListView,
                                        private val favoriteCategoriesPersister: FavoriteCategoriesPersister,
                                        private val appStart: Boolean)
    : BasePresenterMVP(presenterProvider, false) {

    init {
        // Tracked here rather than by the base constructor, which runs before appStart is set.
        trackScreen()
    }

    private val mValriVioRequester: ValriVioRequester = presenterProvider.valriVioRequester

    fun fetchData() {
        val connectionInfo = presenterProvider.connectionInfo
        // With no connection, nothing is requested and no loading state is shown, only the network
        // error.
        if (!connectionInfo.isConnected) {
            listView.showError(OnboardingError.NETWORK)
            return
        }
        listView.showLoading()

        addSubscription(mValriVioRequester.allCategories
                .flatMap { Observable.just(it) }
                .compose(IOToMain())
                .subscribe(
                        { this.handleCategoryListResult(it) },
                        {
                            Timber.e(it, "Error during downloading categories")
                            listView.showError(OnboardingError.GENERIC)
                        })
        )
    }

    private fun handleCategoryListResult(listResponse: Response<List<Category>>) {
        if (!listResponse.isSuccessful) {
            Timber.e(NetworkUtil.createErrorExceptionForResponse(listResponse), "Error during downloading categories")
            listView.showError(OnboardingError.GENERIC)
            return
        }
        val list = listResponse.body()
        // isNullOrEmpty covers both a missing body and an empty list, so showData only ever
        // receives at least one category.
        if (list.isNullOrEmpty()) {
            Timber.e(Exception("Categories empty during onboarding"))
            listView.showError(OnboardingError.GENERIC)
        } else {
            listView.showData(list, favoriteCategoriesPersister.favoriteCategoryIds)
        }
    }

    fun userSelectedCategories(@Size(min = 1) selectedCategories: Set<Category>) {
        favoriteCategoriesPersister.setFavoriteCategoryIds(selectedCategories.map { it.id }.toSet())
        // Changes made from the profile rather than at app start also mark interests as changed.
        if (!appStart) {
            favoriteCategoriesPersister.markInterestsChanged()
        }
        trackingHandler.trackSelectedCategories(selectedCategories)
        listView.finishOnboardingV2(withPrompt = true)
    }

    fun userSelectedSkip() {
        // Skipping leaves the persisted favorites untouched.
        listView.finishOnboardingV2(false)
    }

    /**
     * Separates app-start onboarding from the profile entry point in tracked screen names.
     */
    override fun getScreenName(): String {
        return if (appStart) "OnboardingCategorySelection" else "OnboardingCategorySelectionProfile"
    }
}
