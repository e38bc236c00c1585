/*
 * Handles deleting and renaming pinboards for IPinboardManagementView. The on* methods open the
 * view's dialogs, and the do* methods send a request through valrivioRequester with IOToMain.
 * Private callbacks then turn each result into a view update or an error display. Delete and edit
 * share one subscription field, so only one request runs at a time.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import com.valrivio.shopping.app.api.request.ValriVioRequester
import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.persister.UserActionsPersister
import com.valrivio.shopping.app.utils.NetworkUtil
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain
import com.google.gson.Gson
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Subscription
import rx.subscriptions.Subscriptions
import timber.log.Timber

open class PinboardManagementPresenter(
        val presenterProvider: IPresenterProvider?,
        private val pinboardManagementView: IPinboardManagementView,
        private val userActionsPersister: UserActionsPersister)
    : BasePresenterMVP(presenterProvider, true) {

    /**
     * Starts unsubscribed so the first do* call can run. It then holds whichever delete or edit
     * request is in flight, and reads as unsubscribed again once that request ends.
     */
    private var subscription: Subscription = Subscriptions.unsubscribed()
    /**
     * Taken from the provider at construction; when null, the do* methods send nothing and no
     * callback runs.
     */
    var valrivioRequester: ValriVioRequester? = presenterProvider?.valriVioRequester

    /**
     * Returns null when the body is null (the `!!` throws inside the try) or cannot be parsed as
     * ValriVioResponseErrors; the failure is only logged.
     */
    fun handlePinboardError(responseBody: ResponseBody?): ValriVioResponseErrors? {
        var valriVioResponseErrors: ValriVioResponseErrors? = null
        try {
            val gson = Gson()
            valriVioResponseErrors = gson.fromJson(responseBody!!.string(), ValriVioResponseErrors::class.java)
        } catch (e: Exception) {
            Timber.e(e, "handlePinboardError")
        }

        return valriVioResponseErrors
    }

    fun onDeletePinboard(pinboard: Pinboard) {
        pinboardManagementView.showDeletePinboardDialog(pinboard)
    }

    fun doDeletePinboard(id: Long) {
        // While an earlier delete or edit is still running, this call is dropped rather than
        // queued.
        if (subscription.isUnsubscribed) {
            valrivioRequester?.deletePinboard(id)
                    ?.compose(IOToMain())
                    ?.subscribe(
                            { response -> onPinboardDeleted(response, id) },
                            { throwable -> onPinboardDeleteError(throwable) })
                    ?.let { subscription = it }
            addSubscription(subscription)
        }
    }

    private fun onPinboardDeleteError(throwable: Throwable?) {
        // Pinboards are marked as changed even though the delete failed, the same as on success.
        markPinboardChanged()
        Timber.e(throwable, "onPinboardDeleteError")
        pinboardManagementView.showDeletePinboardError()
    }

    private fun onPinboardDeleted(response: Response<Void>?, id: Long) {
        if (response != null && response.isSuccessful) {
            pinboardManagementView.onPinboardDeleted(id)
            markPinboardChanged()
        } else {
            // An unsuccessful HTTP response is turned into an exception for logging; a null
            // response leaves the error null.
            val error = if (response == null) null else NetworkUtil.createErrorExceptionForResponse(response)
            onPinboardDeleteError(error)
        }

    }

    fun onEditPinboard(pinboard: Pinboard) {
        // Pinboards are marked as changed as soon as the edit dialog opens, before any rename is
        // sent.
        markPinboardChanged()
        pinboardManagementView.showEditPinboardDialog(pinboard)
    }

    fun doEditPinboard(pinboard: Pinboard, toName: String) {
        if (subscription.isUnsubscribed) {
            // copy leaves the passed pinboard untouched; only the request carries the new name,
            // and on success the view gets the pinboard the server returns.
            val updatedPinboard = pinboard.copy(name = toName)
            valrivioRequester?.updatePinboard(updatedPinboard.id, updatedPinboard)
                    ?.compose(IOToMain())
                    ?.subscribe(
                            { response -> onPinboardEdited(response) },
                            { throwable -> onPinboardEditError(throwable) })
                    ?.let { subscription = it }
            addSubscription(subscription)
        }
    }

    private fun onPinboardEditError(throwable: Throwable?) {
        Timber.e(throwable, "OnPinboardCreateError")
        // Transport failures show the edit error with no validation message.
        pinboardManagementView.showEditPinboardError(null)
    }

    private fun onPinboardEdited(response: Response<Pinboard>?) {
        if (response != null && response.isSuccessful) {
            val pinboard = response.body()
            if (pinboard != null) {
                markPinboardChanged()
                pinboardManagementView.onPinboardEdited(pinboard)
            } else {
                // Retrofit gives a successful response no error body, so handlePinboardError
                // returns null here and the error shows without a message.
                pinboardManagementView
                        .showEditPinboardError(handlePinboardError(response.errorBody())?.validationError)
            }
        } else {
            // For an error response, the body is parsed for its validationError; a null response
            // or an unparseable body gives a null message.
            pinboardManagementView
                    .showEditPinboardError(handlePinboardError(response?.errorBody())?.validationError)
        }
    }

    private fun markPinboardChanged() {
        userActionsPersister.markPinboardsChanged()
    }
}
