/*
 * Binds the search field and filter spinner of MyListingsHostFragment to their views by id, and
 * clears them again on unbind.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingsHostFragment_ViewBinding implements Unbinder {
    private MyListingsHostFragment target;

    @UiThread
    public MyListingsHostFragment_ViewBinding(MyListingsHostFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mSearchText = Utils.findRequiredViewAsType(source, R.id.my_listings_search_text, "field 'mSearchText'", EditText.class);
        target.mFilterSpinner = Utils.findRequiredViewAsType(source, R.id.my_listings_filter_spinner, "field 'mFilterSpinner'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyListingsHostFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields so the fragment no longer holds the views.
        target.mSearchText = null;
        target.mFilterSpinner = null;
    }
}
