/*
 * Callbacks the presenter uses to show the country list and to report that a selection was stored.
 */
package com.valrivio.shopping.app.bussiness.settings.platform

import com.valrivio.shopping.app.utils.helper.Country

interface PlatformSelectionView {
    fun showList(
        values: Array<Country>,
        selected: Country
    )

    fun countrySelected()
}
