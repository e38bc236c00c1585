/*
 * Shows a dialog that explains the order states, with part of each line highlighted, and stores in
 * shared preferences whether the user has acknowledged it. showFromInfo always opens a cancelable
 * copy, while showForFirstTime opens a non-cancelable copy only until the flag is stored. The flag
 * is written only when the positive button is pressed, from either entry point. A dialog closed
 * without that button therefore does not stop later first-time showings.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.utils.text.TextViewUtilsKt;

public class OrdersInfoDialog extends AlertDialog {

    /**
     * Name of the private preferences file, which holds only the shown flag.
     */
    private static final String PREFS_DIALOG = "PREFS_ORDERS_INFO_DIALOG";
    private static final String KEY_ALREADY_SHOWN = "KEY_ALREADY_SHOWN";

    @BindView(R.id.orders_info_dialog_confirm_text)
    TextView mConfirmText;
    @BindView(R.id.orders_info_dialog_pay_text)
    TextView mPayText;
    @BindView(R.id.orders_info_dialog_send_text)
    TextView mSendText;
    @BindView(R.id.orders_info_dialog_rated_text)
    TextView mRatedText;
    @BindView(R.id.orders_info_dialog_close_text)
    TextView mCloseText;

    public static void showFromInfo(Context context) {
        final OrdersInfoDialog dialog = new OrdersInfoDialog(context, true);
        dialog.show();
    }

    /**
     * The first-time copy is not cancelable, so back presses and outside touches do not close it,
     * and the flag-setting button is the way out.
     */
    public static void showForFirstTime(Context context) {
        if (!hasBeenShown(context)) {
            final OrdersInfoDialog dialog = new OrdersInfoDialog(context, false);
            dialog.show();
        }
    }

    /**
     * The view is built and bound during construction, so the text fields are filled before show
     * is called.
     */
    private OrdersInfoDialog(@NonNull Context context, boolean cancelable) {
        super(context, R.style.DWAlertDialog);

        setCancelable(cancelable);
        setTitle(R.string.info_dialog_title);
        setView(createCustomView());
        setButton(BUTTON_POSITIVE,
                getContext().getString(R.string.my_listings_info_ok_button_text),
                (dialog, which) -> {
                    // Storing the flag before dismissing means any later showForFirstTime call
                    // finds it set.
                    setShown(getContext());
                    dismiss();
                });
    }

    private View createCustomView() {
        // Inflated with no parent, since setView attaches the view to the dialog.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_orders_info, null, false);
        // Binding must come before the setText calls below, which would otherwise hit null fields.
        ButterKnife.bind(this, view);

        // Each line pairs a full text resource with a separate resource for the highlighted part,
        // both passed with the dark_text color.
        mConfirmText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text,
                R.string.confirm_order_info_text, R.string.confirm_order_info_highlighted));
        mPayText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text,
                R.string.mark_order_as_paid_info_text, R.string.mark_order_as_paid_info_highlighted));
        mSendText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text,
                R.string.mark_order_as_sent_info_text, R.string.mark_order_as_sent_info_highlighted));
        mRatedText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text,
                R.string.mark_order_rated_info_text, R.string.order_rated_info_highlighted));
        mCloseText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text,
                R.string.closed_order_info_text, R.string.closed_order_info_highlighted));
        return view;
    }

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREFS_DIALOG, Context.MODE_PRIVATE);
    }

    private static boolean hasBeenShown(Context context) {
        // A missing key reads as false, so on a fresh install the first-time dialog shows.
        return getPref(context).getBoolean(KEY_ALREADY_SHOWN, false);
    }

    private static void setShown(Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate hasBeenShown call already sees true.
        getPref(context).edit().putBoolean(KEY_ALREADY_SHOWN, true).apply();
    }
}
