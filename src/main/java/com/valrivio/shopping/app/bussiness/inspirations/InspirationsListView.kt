/*
 * Callbacks the inspiration list presenter drives: fetched lists, a caller-supplied list, and the
 * fetch error state.
 */
package com.valrivio.shopping.app.bussiness.inspirations

import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails

interface InspirationsListView {
    fun populateInspirations(inspirations: List<InspirationSourceDetails>)

    fun showInspirationsError()

    fun showNewData(data: List<InspirationSourceDetails>)

}
