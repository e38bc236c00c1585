/*
 * Callbacks a presenter uses to hand the screen a fetched pinboard list, a failed pinboard
 * creation, or a newly created pinboard.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard

import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard

interface IPinOnbBoardView {

    fun showPinboards(pinboards: MutableList<Pinboard>)

    fun showCreatePinboardError(validationError: MessageValidationError?)
    fun onPinboardCreated(pinboard: Pinboard)
}
