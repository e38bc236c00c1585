/*
 * Explains the listing actions in an alert dialog, with one highlighted text for each action. It
 * opens either on demand, cancellable, or on first visit, not cancellable. Pressing OK in either
 * form records in private shared preferences that the dialog was seen, and this stops the
 * first-visit form from appearing.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import android.content.Context;
import android.content.DialogInterface;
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

public class MyListingsInfoDialog extends AlertDialog {

    /**
     * Preferences file and key holding whether the user has confirmed the dialog.
     */
    private static final String PREFS_DIALOG = "PREFS_DIALOG";
    private static final String KEY_ALREADY_SHOWN = "KEY_ALREADY_SHOWN";

    @BindView(R.id.mylistings_dialog_relist)
    TextView mRelistText;
    @BindView(R.id.mylistings_dialog_activate)
    TextView mActivateText;
    @BindView(R.id.mylistings_dialog_pause)
    TextView mPauseText;
    @BindView(R.id.mylistings_dialog_end)
    TextView mEndText;
    @BindView(R.id.mylistings_dialog_delete)
    TextView mDeleteText;
    @BindView(R.id.mylistings_dialog_statistics)
    TextView mStatisticsText;

    public static void showFromInfo(final Context context) {
        new MyListingsInfoDialog(context, true).show();
    }

    public static void showForFirstTime(final Context context) {
        // Only the OK button sets the flag, so until OK is pressed the dialog returns on each
        // call.
        if (!hasBeenShown(context)) {
            new MyListingsInfoDialog(context, false).show();
        }
    }

    private MyListingsInfoDialog(@NonNull final Context context, final boolean isCancellable) {
        super(context, R.style.DWAlertDialog);
        // When not cancellable, back presses and outside taps do not close it, so the first-visit
        // form is closed through OK.
        setCancelable(isCancellable);
        setTitle(R.string.info_dialog_title);
        // The view is built and bound here in the constructor, before show().
        setView(createCustomView());
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.my_listings_info_ok_button_text), (dialog, which) -> {
            setShown(getContext());
            dismiss();
        });
    }

    private View createCustomView() {
        // Inflated with no parent because the dialog has none yet; ButterKnife then binds the
        // fields against this view rather than the window.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_listings_info, null, false);
        ButterKnife.bind(this, view);
        // Each row gets its text from highlightWithColor, given a colour and two string resources.
        mRelistText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text, R.string.my_listings_info_relist, R.string.my_listings_relist));
        mActivateText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text, R.string.my_listings_info_activate, R.string.my_listings_activate));
        mPauseText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text, R.string.my_listings_info_pause, R.string.my_listings_pause));
        mEndText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text, R.string.my_listings_info_end, R.string.my_listings_end));
        mDeleteText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text, R.string.my_listings_info_delete, R.string.my_listings_delete));
        mStatisticsText.setText(TextViewUtilsKt.highlightWithColor(getContext(), R.color.dark_text, R.string.info_dialog_statistics, R.string.statistics));
        return view;
    }

    private static SharedPreferences getPref(final Context context) {
        return context.getSharedPreferences(PREFS_DIALOG, Context.MODE_PRIVATE);
    }

    private static boolean hasBeenShown(final Context context) {
        return getPref(context).getBoolean(KEY_ALREADY_SHOWN, false);
    }

    private static void setShown(final Context context) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // check right after this already sees true.
        getPref(context).edit().putBoolean(KEY_ALREADY_SHOWN, true).apply();
    }
}
