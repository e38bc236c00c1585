/*
 * Links the consent view to storage and the current user. Accepting records consent and a positive
 * tracking consent in the persister before the view is told to finish. retrieveUser passes a
 * non-null user's first name to the view, and errors from the user observable are ignored.
 */
package com.valrivio.shopping.app.bussiness.tracking.start

import com.valrivio.shopping.app.api.response.models.user.User
import com.valrivio.shopping.app.base.BasePresenterMVP
import com.valrivio.shopping.app.base.IPresenterProvider
import com.valrivio.shopping.app.managers.CurrentUserManager
import com.valrivio.shopping.app.persister.TrackingIdPersister

class GDPRPresenter(presenterProvider: IPresenterProvider,
        private val gdprView: IGDPRView,
        private val trackingIdPersister: TrackingIdPersister,
        private val currentUserManager: CurrentUserManager) : BasePresenterMVP(presenterProvider, true) {

    fun userAcceptedGDPR() {
        trackingIdPersister.userConsentRecorded()
        trackingIdPersister.saveTrackingConsent(true)
        // Navigation is triggered only after both persister writes.
        gdprView.finishGDPRActivity()
    }

    fun retrieveUser() {
        // The error handler is empty, so a failed lookup leaves the title as the layout set it.
        currentUserManager.getUserObservable().subscribe({ this.onUserReceived(it) }, {})
    }

    private fun onUserReceived(user: User?) {
        if (user == null) {
            return
        }
        gdprView.setUserName(user.firstName)
    }
}
