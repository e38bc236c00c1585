/*
 * Asks the user to confirm moving an order to a new status and reports the choice through a
 * callback. createByState builds, fills and shows the dialog in one call. The dialog listens to
 * its own buttons and hands the target status to OnStatusChangeDesired on OK. The text, icon and
 * title come from the target status and are set before the view is attached.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;

public class OrderStateChangeDialog extends AlertDialog implements DialogInterface.OnClickListener{

    private OnStatusChangeDesired mCallback;
    private OrderPurchaseStatus mToState;
    @BindView(R.id.dialog_orderstate_change_state)
    TextView mStateChangeState;

    public interface OnStatusChangeDesired{
        void changeState(OrderPurchaseStatus state);
    }

    /**
     * mToState must be set before createAndSetView, since setViewsByState switches on it and a
     * null state would throw there.
     */
    public static void createByState(final Context context, final OrderPurchaseStatus state, final OnStatusChangeDesired callback){
        OrderStateChangeDialog dialog = new OrderStateChangeDialog(context);
        dialog.mToState = state;
        dialog.mCallback = callback;

        // Buttons are registered before show; the dialog itself is the listener for both.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.my_listings_info_ok_button_text), dialog);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.common_cancel), dialog);

        dialog.createAndSetView();

        dialog.show();
    }

    private OrderStateChangeDialog(@NonNull final Context context) {
        super(context, R.style.DWAlertDialog);
    }

    @Override
    public void show() {
        super.show();
        // getButton returns null until the dialog has been shown, so the colour can only be
        // applied after super.show().
        getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.grey_600));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case AlertDialog.BUTTON_POSITIVE:
                // OK only passes on the stored target status; with no callback set, the press
                // reports nothing.
                if(mCallback != null){
                    mCallback.changeState(mToState);
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dismiss();
                break;
        }
    }

    private void createAndSetView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_state_change, null, false);
        // Binds against the inflated view itself, since it is not yet part of the dialog's window.
        ButterKnife.bind(this, view);
        setViewsByState();
        setView(view);
    }

    private void setViewsByState(){
        // Only CONFIRMED and MARK_AS_PAID fill in content; any other status leaves the message
        // text and title unset.
        switch (mToState){
            case CONFIRMED:
                updateContent(R.string.order_status_confirmed_dialog_message, R.drawable.ic_confirmed_black);
                setTitle(R.string.confirm_order_dialog_title);
                break;
            case MARK_AS_PAID:
                updateContent(R.string.order_status_mark_as_paid_dialog_message, R.drawable.ic_paid_black);
                setTitle(R.string.order_status_mark_as_paid_title);
                break;
        }
    }

    private void updateContent(final int textRes, final int iconRes){
        mStateChangeState.setText(textRes);
        // The icon goes in the left slot; 0 leaves the other three sides empty.
        mStateChangeState.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mStateChangeState.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.margin_8));
    }
}
