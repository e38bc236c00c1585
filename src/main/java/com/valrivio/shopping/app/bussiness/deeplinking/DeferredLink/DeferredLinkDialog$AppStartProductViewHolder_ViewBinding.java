/*
 * Binds the three views of one product card to the fields of
 * DeferredLinkDialog.AppStartProductViewHolder and clears them again. ButterKnife.bind locates
 * this class by the holder's binary name followed by _ViewBinding. The constructor looks up each
 * view by id in source and assigns it to the holder field. findRequiredViewAsType fails with the
 * quoted field description when a view is missing or of the wrong type.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.DeferredLink;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DeferredLinkDialog$AppStartProductViewHolder_ViewBinding implements Unbinder {
    private DeferredLinkDialog.AppStartProductViewHolder target;

    @UiThread
    public DeferredLinkDialog$AppStartProductViewHolder_ViewBinding(DeferredLinkDialog.AppStartProductViewHolder target, View source) {
        this.target = target;

        target.mProductImage = Utils.findRequiredViewAsType(source, R.id.app_start_product_image, "field 'mProductImage'", ImageView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.app_start_product_name, "field 'mProductName'", TextView.class);
        target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.app_start_product_price, "field 'mProductPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeferredLinkDialog.AppStartProductViewHolder target = this.target;
        // Nulling target on the first unbind makes a second call fail here instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductImage = null;
        target.mProductName = null;
        target.mProductPrice = null;
    }
}
