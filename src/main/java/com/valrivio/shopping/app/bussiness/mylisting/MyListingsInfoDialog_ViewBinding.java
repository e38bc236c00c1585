/*
 * Binds the six explanation text views of MyListingsInfoDialog by id and clears them on unbind.
 * The dialog binds through the two-argument constructor with its inflated content view, while the
 * one-argument form searches the window's decor view instead.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsInfoDialog_ViewBinding implements Unbinder {
    private MyListingsInfoDialog target;

    @UiThread
    public MyListingsInfoDialog_ViewBinding(MyListingsInfoDialog target) {
        // Searches the whole decor view, so the text views must already be part of the dialog's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyListingsInfoDialog_ViewBinding(MyListingsInfoDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view has another type, so a
        // layout that drops a row fails here.
        target.mRelistText = Utils.findRequiredViewAsType(source, R.id.mylistings_dialog_relist, "field 'mRelistText'", TextView.class);
        target.mActivateText = Utils.findRequiredViewAsType(source, R.id.mylistings_dialog_activate, "field 'mActivateText'", TextView.class);
        target.mPauseText = Utils.findRequiredViewAsType(source, R.id.mylistings_dialog_pause, "field 'mPauseText'", TextView.class);
        target.mEndText = Utils.findRequiredViewAsType(source, R.id.mylistings_dialog_end, "field 'mEndText'", TextView.class);
        target.mDeleteText = Utils.findRequiredViewAsType(source, R.id.mylistings_dialog_delete, "field 'mDeleteText'", TextView.class);
        target.mStatisticsText = Utils.findRequiredViewAsType(source, R.id.mylistings_dialog_statistics, "field 'mStatisticsText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyListingsInfoDialog target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields so the dialog no longer holds the views.
        target.mRelistText = null;
        target.mActivateText = null;
        target.mPauseText = null;
        target.mEndText = null;
        target.mDeleteText = null;
        target.mStatisticsText = null;
    }
}
