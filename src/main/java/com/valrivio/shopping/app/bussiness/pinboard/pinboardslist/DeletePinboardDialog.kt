/*
 * Confirmation dialog for deleting one pinboard, which passes the pinboard's id to a
 * DeleteDialogCallback. createDialog sets the confirm and cancel buttons and the title, then
 * inflates the layout, binds the views and fills the message with the pinboard name. Once shown,
 * the positive button shows progress and blocks cancelling instead of closing the dialog, so
 * dismissing it afterwards is up to the caller.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist

import android.content.Context
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.valrivio.shopping.app.R
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard

class DeletePinboardDialog(context: Context,
                           val pinboard: Pinboard,
                           val callback: DeleteDialogCallback) :
        AlertDialog(context, R.style.DWAlertDialog), DialogInterface.OnClickListener {

    @BindView(R.id.dialog_delete_pinboard_message)
    lateinit var message: TextView

    @BindView(R.id.dialog_delete_pinboard_progress)
    lateinit var progress: View

    /**
     * Bindings are made here, so message and progress are usable only after createDialog has run
     * this method. The message text has the pinboard name formatted into
     * delete_pinboard_dialog_message.
     */
    private fun createAndSetView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_pinboard, null, false)
        ButterKnife.bind(this, view)
        setView(view)
        message.text = String.format(context.getString(R.string.delete_pinboard_dialog_message),
                pinboard.name)
    }

    /**
     * Nothing in this class makes the dialog cancelable again or hides progress, so after confirm
     * it stays locked until outside code dismisses it.
     */
    override fun show() {
        super.show()
        getButton(BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.red_text))
        getButton(BUTTON_POSITIVE).setOnClickListener {
            progress.visibility = View.VISIBLE
            setCancelable(false)
            callback.delete(pinboard.id)
        }
    }

    /**
     * Only cancel reaches this handler after show, because the positive button's listener is
     * replaced there.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == BUTTON_NEGATIVE) {
            dismiss()
        }
    }

    companion object {
        fun createDialog(ctx: Context, pinboard: Pinboard, callback: DeleteDialogCallback)
                : DeletePinboardDialog {
            val dialog = DeletePinboardDialog(ctx, pinboard, callback)
            dialog.setButton(BUTTON_POSITIVE, ctx.getString(R.string.confirm), dialog)
            dialog.setButton(BUTTON_NEGATIVE, ctx.getString(R.string.common_cancel), dialog)
            dialog.setTitle(ctx.getString(R.string.delete_pinboard_dialog_title))
            dialog.createAndSetView()
            return dialog
        }
    }

    interface DeleteDialogCallback {
        fun delete(id: Long)
    }

}
