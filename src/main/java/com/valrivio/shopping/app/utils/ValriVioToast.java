/*
 * Shows toasts with the app's own layout instead of the default toast look. The string-resource
 * and plain-text overloads both default to the short duration.
 */
package com.valrivio.shopping.app.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valrivio.shopping.app.R;

public class ValriVioToast {

    public static void showToast(Context context, @StringRes int textResource){
        showToast(context, context.getString(textResource), true);
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, true);
    }

    public static void showToast(Context context, CharSequence text, boolean shortToast) {
        Toast toast = Toast.makeText(context, text, shortToast ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // Inflated without a parent, so the root's layout params from XML are not applied. The
        // text is set on this view because the toast displays it in place of its default text
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null, false);
        TextView mTextView = ((TextView) view.findViewById(R.id.toast_text));
        mTextView.setText(text);
        toast.setView(view);
        toast.show();
    }
}
