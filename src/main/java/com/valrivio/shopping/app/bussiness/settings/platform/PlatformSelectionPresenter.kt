/*
 * Connects the country screen to ConfigurationHelper. showList passes every Country value and the
 * current country to the view. handleCountrySelected tracks the change, stores the country, and
 * only then calls the view, so navigation starts after the setting is saved.
 */
package com.valrivio.shopping.app.bussiness.settings.platform

import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.utils.helper.ConfigurationHelper
import com.valrivio.shopping.app.utils.helper.Country

class PlatformSelectionPresenter(
    presenterProvider: IPresenterProvider,
    private val view: PlatformSelectionView,
    private val configurationHelper: ConfigurationHelper,
    private val appStart: Boolean
) : BasePresenterMVP(presenterProvider, false) {

    init {
        // Tracked here rather than by the base constructor, which runs before appStart is set.
        trackScreen()
    }

    override fun getScreenName(): String {
        // The same screen reports a different name on first launch than when it is opened later.
        return if (appStart) "RegionalSettings" else "RegionalSettingsProfile"
    }

    fun showList() {
        view.showList(Country.values(), configurationHelper.currentCountry)
    }

    fun handleCountrySelected(country: Country) {
        trackingHandler.trackPlatformChange(screenName, country.endpointsPrefix)
        configurationHelper.setCountry(country)
        view.countrySelected()
    }
}
