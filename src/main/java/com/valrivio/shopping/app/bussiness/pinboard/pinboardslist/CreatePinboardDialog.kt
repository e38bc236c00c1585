/*
 * Alert dialog that asks for a new pinboard name and hands it to a CreateDialogCallback. It is
 * built through createDialog, which adds the buttons and title, asks for the soft keyboard and
 * inflates the layout with ButterKnife bindings before show is called. Pressing the positive
 * button shows progress, locks the name field and makes the dialog non-cancelable while the
 * callback runs. showValidationError undoes that lock and puts an error on the name field; this
 * code never closes the dialog after a create.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import android.content.Context
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.errors.ErrorCountPair
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError

class CreatePinboardDialog(context: Context,
                           val callback: CreateDialogCallback) :
        AlertDialog(context, R.style.DWAlertDialog), DialogInterface.OnClickListener {

    @BindView(R.id.dialog_create_pinboard_name)
    lateinit var pinboardName: TextView

    @BindView(R.id.dialog_create_pinboard_progress)
    lateinit var progress: View

    /**
     * Binding happens here, so pinboardName and progress are lateinit and usable only once
     * createDialog has run this.
     */
    private fun createAndSetView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_create_pinboard, null, false)
        ButterKnife.bind(this, view)
        setView(view)
    }

    /**
     * Buttons exist only after super.show, so the positive listener is replaced here. The
     * replacement keeps the dialog open while the name is created, unlike the default button path,
     * which would dismiss it.
     */
    override fun show() {
        super.show()
        getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.red_text))
        getButton(BUTTON_POSITIVE).setOnClickListener {
            progress.visibility = View.VISIBLE
            pinboardName.isEnabled = false
            setCancelable(false)
            callback.create(pinboardName.text.toString())
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == BUTTON_NEGATIVE) {
            dismiss()
        }
    }

    /**
     * Re-enables the dialog before choosing the message. For too_long and too_short the limit
     * comes from the first pair's count: with count 50, the max-chars text is formatted with 50.
     * Any other type falls back to the generic name error.
     */
    fun showValidationError(nameError: List<ErrorCountPair>?) {
        setCancelable(true)
        progress.visibility = View.INVISIBLE
        pinboardName.isEnabled = true
        when (MessageValidationError.getErrorType(nameError)) {
            "too_long" -> pinboardName.error = String.format(context.getString(R.string.ratings_max_chars),
                    nameError?.get(0)?.count)
            "too_short" -> pinboardName.error = String.format(context.getString(R.string.ratings_min_chars),
                    nameError?.get(0)?.count)
            "taken" -> pinboardName.error = context.getString(R.string.pinboard_name_already_exists_error)
            else -> pinboardName.error = context.getString(R.string.pinboard_name_error_msg)
        }
    }

    companion object {
        /**
         * Buttons must be added before show for them to appear. The dialog is their click
         * listener, but once show replaces the positive listener, only the negative button reaches
         * onClick.
         */
        fun createDialog(ctx: Context, callback: CreateDialogCallback): CreatePinboardDialog {
            val dialog = CreatePinboardDialog(ctx, callback)
            dialog.setButton(BUTTON_POSITIVE, ctx.getString(R.string.create_pinboard_button), dialog)
            dialog.setButton(BUTTON_NEGATIVE, ctx.getString(R.string.common_cancel), dialog)
            dialog.setTitle(ctx.getString(R.string.create_pinboard_title))
            dialog.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            dialog.createAndSetView()
            return dialog
        }
    }

    interface CreateDialogCallback {
        fun create(name: String)
    }

}
