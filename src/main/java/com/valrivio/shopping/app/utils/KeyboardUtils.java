package com.valrivio.shopping.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Static helpers that show and hide the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Shows the keyboard for the view that has the focus in the activity. Without a focused view
     * the window is asked to show it once it gets one.
     */
    public static void showKeyboard(Activity activity) {
        final View focusedView = activity.getCurrentFocus();
        final InputMethodManager imm = getInputMethodManager(activity);
        if (focusedView != null && imm != null) {
            imm.showSoftInput(focusedView, InputMethodManager.SHOW_FORCED);
        } else {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Requests the focus for the EditText and asks for the keyboard without forcing it. The request
     * is posted, so it also works right after the view (or its dialog) was shown.
     */
    public static void showKeyboardForEditTextImplicit(final EditText editText) {
        editText.requestFocus();
        editText.post(() -> {
            final InputMethodManager imm = getInputMethodManager(editText.getContext());
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void hideKeyboardForEditText(Context context, EditText editText) {
        final InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
