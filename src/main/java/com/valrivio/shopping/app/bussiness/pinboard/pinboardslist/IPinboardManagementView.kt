/*
 * Callbacks a view implements to delete and rename pinboards: opening the confirm or edit dialog,
 * reporting a failure, and applying the deleted id or edited pinboard.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard

interface IPinboardManagementView {

    fun showDeletePinboardDialog(pinboard: Pinboard)

    fun showDeletePinboardError()

    fun onPinboardDeleted(id: Long)

    fun showEditPinboardDialog(pinboard: Pinboard)

    fun showEditPinboardError(validationError: MessageValidationError?)

    fun onPinboardEdited(pinboard: Pinboard)

}
