/*
 * View helpers for taking focus without notifying the focus listener and for fading a view in or
 * out.
 */
package com.valrivio.shopping.app.utils;

import android.view.View;
import android.view.animation.AnimationUtils;

public class ViewUtils {

    /**
     * requestFocus calls the focus listener synchronously, so detaching it for that call and
     * restoring it afterwards hides only this one change from it.
     */
    public static void requestFocusWithoutInformingListener(View view) {
        //Remove Listener
        View.OnFocusChangeListener onFocusChangeListener = view.getOnFocusChangeListener();
        view.setOnFocusChangeListener(null);

        //request focus
        view.requestFocus();

        //Add back the listener
        view.setOnFocusChangeListener(onFocusChangeListener);
    }

    public static void showViewWithAnim(View view, boolean show) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), show ? android.R.anim.fade_in : android.R.anim.fade_out));
        // Visibility is set right after the fade starts. Hiding uses INVISIBLE, so the view keeps
        // its space in the layout.
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
