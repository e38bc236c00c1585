/*
 * Shows an alert dialog for renaming a pinboard, prefilled with its current name. createDialog
 * sets up both buttons, the title and the inflated view. show then replaces the positive button's
 * handler, so a tap locks the dialog, shows progress and passes the pinboard and the typed text to
 * the callback without closing the dialog. The caller must then either dismiss the dialog or call
 * showValidationError, which unlocks the form and puts a message on the name field.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import android.content.Context
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard

class EditPinboardDialog(context: Context, var pinboard: Pinboard, val callback: (Pinboard, String) -> Unit)
    : AlertDialog(context, R.style.DWAlertDialog), DialogInterface.OnClickListener {

    @BindView(R.id.dialog_edit_pinboard_progress)
    lateinit var progress: View
    @BindView(R.id.dialog_edit_pinboard_name)
    lateinit var pinboardName: EditText

    companion object {
        fun createDialog(ctx: Context,
                         pinboard: Pinboard,
                         callback: (Pinboard, String) -> Unit) = EditPinboardDialog(ctx, pinboard, callback).apply {
            // Passing this as the listener sends both buttons to onClick; show later gives the
            // positive button its own click handler.
            setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.confirm), this)
            setButton(DialogInterface.BUTTON_NEGATIVE, ctx.getString(R.string.common_cancel), this)
            setTitle(ctx.getString(R.string.edit_pinboard_dialog_title))
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            createAndSetView()
        }

    }

    private fun createAndSetView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_pinboard, null, false)
        // Binding has to run before pinboardName is used below, because the lateinit fields throw
        // if they are read before they are set.
        ButterKnife.bind(this, view)
        setView(view)

        pinboardName.setText(pinboard.name)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> dismiss()
        }
    }

    override fun show() {
        super.show()
        // Dialog buttons exist only after super.show(), so getButton calls must come after it.
        getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.red_text))
        // The positive button keeps the dialog open until the edit result arrives
        getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            progress.visibility = View.VISIBLE
            // Back presses and outside taps can't close the dialog while the edit is in flight;
            // showValidationError turns this back on.
            setCancelable(false)
            pinboardName.isEnabled = false
            callback(pinboard, pinboardName.text.toString())
        }
    }

    fun showValidationError(nameError: List<ErrorCountPair>?) {
        // Reverses the lock from the positive button so the user can correct the name and try
        // again.
        setCancelable(true)
        progress.visibility = View.INVISIBLE
        pinboardName.isEnabled = true

        // Each known error type gets its own message, and any other type, including a null list,
        // falls back to a generic name error.
        when (MessageValidationError.getErrorType(nameError)) {
            "too_long" -> {
                // The limit in the message comes from the count of the first error pair.
                pinboardName.error = String.format(
                        context.getString(R.string.ratings_max_chars), nameError?.get(0)?.count)
            }
            "too_short" -> {
                pinboardName.error = String.format(
                        context.getString(R.string.ratings_min_chars), nameError?.get(0)?.count)
            }
            "taken" -> {
                pinboardName.error = context.getString(R.string.pinboard_name_already_exists_error)
            }
            else -> pinboardName.error = context.getString(R.string.pinboard_name_error_msg)
        }
    }
}
