/*
 * Callbacks a view implements to list pinboards and create new ones, including opening the create
 * dialog and showing its validation errors.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard

interface IPinboardsListView {

    fun showPinboards(pinboards: List<Pinboard>)

    fun showCreatePinboardDialog()

    fun showCreatePinboardError(messageValidationError: MessageValidationError?)

    fun onPinboardCreated(pinboard: Pinboard)

}
