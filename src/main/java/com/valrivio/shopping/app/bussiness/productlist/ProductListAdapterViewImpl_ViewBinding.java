/*
 * Finds the two views by id inside the given root View and assigns them to the target's fields.
 * The lookup throws if a view is missing or has the wrong type. unbind later clears both fields.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ProductListAdapterViewImpl_ViewBinding implements Unbinder {
    private ProductListAdapterViewImpl target;

    @UiThread
    public ProductListAdapterViewImpl_ViewBinding(ProductListAdapterViewImpl target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mylistings_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.product_list_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductListAdapterViewImpl target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target reference makes any later unbind fail through the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mCoordinatorLayout = null;
    }
}
