/*
 * Decides whether to ask the user for a store rating and shows the prompts, using counters and
 * flags kept in UserActionsPersister. A caller invokes showRatingSuggestion; shouldShow reads the
 * purchase count, the display count and the "yes" flag, and only then is the rating dialog shown
 * and the display count raised. A "yes" opens the app's store page, while a "no" leads to a second
 * dialog offering to send feedback by email. A "yes" in either dialog sets the flag that stops all
 * later prompts.
 */
package com.valrivio.shopping.app.bussiness.storeratings

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Window
import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.persister.UserActionsPersister

class PlayStoreRatings(private val userActionsPersister: UserActionsPersister, val context: Context) {
    companion object {
        private val ADDRESSES = arrayOf("app@feedback.example")
        private const val FIRST_ATTEMPT = 1
        /**
         * Purchase thresholds used by shouldShow: 1 to 4 purchases allow one prompt, and 5 or more
         * allow a second.
         */
        private const val SECOND_ATTEMPT = 5
    }

    fun showRatingSuggestion() {
        if (shouldShow()) {
            showDialog()
        }
    }

    private fun showDialog() {
        // The count is raised before the dialog appears, so a prompt that is shown but dismissed
        // still uses up one of the allowed displays.
        userActionsPersister.increaseTimesDisplayed()

        AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.in_app_rating_question))

                .setCancelable(false).setPositiveButton(R.string.orderdetails_confirm_yes) { _, _ ->
                    userActionsPersister.markYesAsClicked()

                    val packageName = context.packageName

                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                    } catch (e: ActivityNotFoundException) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    }
                }.setNegativeButton(R.string.orderdetails_confirm_no) { dialog, _ ->
                    dialog.dismiss()
                    // Declining the rating does not set the "yes" flag, so the user can still be
                    // prompted later within the display limits.
                    showFeedbackDialog()
                }.create()
                .apply {
                    // Requested before show(), because window features must be set before the
                    // dialog's content is installed.
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    show()
                }
    }

    private fun showFeedbackDialog() {
        AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.in_app_rating_feedback))
                .setCancelable(false)
                .setPositiveButton(R.string.orderdetails_confirm_yes) { _, _ ->
                    userActionsPersister.markYesAsClicked()
                    Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:") // only email apps should handle this
                        putExtra(Intent.EXTRA_EMAIL, ADDRESSES)
                        putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.in_app_rating_feedback_subject))
                        // Verify that the intent will resolve to an activity
                        if (resolveActivity(context.packageManager) != null) {
                            context.startActivity(this)
                        }
                    }
                }.setNegativeButton(R.string.orderdetails_confirm_no) { dialog, _ -> dialog.dismiss() }.create().apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    show()
                }
    }

    /**
     * Example: 3 purchases and 0 displays gives true; 3 purchases and 1 display gives false; 6
     * purchases and 1 display gives true; 6 and 2 gives false; 0 purchases always gives false.
     */
    private fun shouldShow(): Boolean {
        val wasClickedYes = userActionsPersister.didClickYes()
        val timesDisplayed = userActionsPersister.getTimesDisplayedCount()
        val numberPurchases = userActionsPersister.getPurchaseCount()

        return when {
            wasClickedYes -> false
            numberPurchases in FIRST_ATTEMPT until SECOND_ATTEMPT
                    && timesDisplayed < 1 -> true
            numberPurchases >= SECOND_ATTEMPT -> {
                timesDisplayed < 2
            }
            else -> false
        }
    }
}
