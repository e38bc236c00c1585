/*
 * Connects CartProductViewHolder's view fields to the views in its row layout and disconnects them
 * again. The constructor looks each id up in the given root view and, for typed fields, checks the
 * view's class, failing with an exception naming the field if a view is missing. unbind is
 * single-use: it forgets the holder, clears every field so the views can be released, and a second
 * call throws.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class CartProductViewHolder_ViewBinding implements Unbinder {
	/**
	 * Cleared by unbind, which is how a repeated unbind is detected.
	 */
	private CartProductViewHolder target;

	@UiThread
	public CartProductViewHolder_ViewBinding(CartProductViewHolder target, View source) {
		this.target = target;

		// The string only labels the field in the error raised when the id is missing or the view
		// has a different type.
		target.mProductImage = Utils.findRequiredViewAsType(source, R.id.cart_product_image, "field 'mProductImage'", ImageView.class);
		target.mProductNameTextView = Utils.findRequiredViewAsType(source, R.id.cart_product_name, "field 'mProductNameTextView'", TextView.class);
		target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.cart_product_price, "field 'mProductPrice'", TextView.class);
		target.mProductPriceSale = Utils.findRequiredViewAsType(source, R.id.cart_product_price_sale, "field 'mProductPriceSale'", TextView.class);
		target.mBasePriceTextView = Utils.findRequiredViewAsType(source, R.id.cart_base_price, "field 'mBasePriceTextView'", TextView.class);
		target.mQuantityPerItem = Utils.findRequiredViewAsType(source, R.id.cart_product_quantity_per_item_textview, "field 'mQuantityPerItem'", TextView.class);
		target.mQuantitySpinner = Utils.findRequiredViewAsType(source, R.id.cart_product_quantity_spinner, "field 'mQuantitySpinner'", Spinner.class);
		target.mUniqueTextView = Utils.findRequiredViewAsType(source, R.id.cart_product_unique, "field 'mUniqueTextView'", TextView.class);
		// Plain View fields need no type check, so they use the untyped lookup.
		target.mBottomDivider = Utils.findRequiredView(source, R.id.cart_product_item_divider, "field 'mBottomDivider'");
		target.mDeleteView = Utils.findRequiredView(source, R.id.cart_remove_button, "field 'mDeleteView'");
		target.mBasePriceTitleView = Utils.findRequiredView(source, R.id.cart_base_price_title, "field 'mBasePriceTitleView'");
		target.mProductUnavailable = Utils.findRequiredView(source, R.id.cart_product_unavailable, "field 'mProductUnavailable'");
	}

	@Override
	@CallSuper
	public void unbind() {
		CartProductViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the reference first means any later unbind sees null and throws instead of
		// clearing twice.
		this.target = null;

		target.mProductImage = null;
		target.mProductNameTextView = null;
		target.mProductPrice = null;
		target.mProductPriceSale = null;
		target.mBasePriceTextView = null;
		target.mQuantityPerItem = null;
		target.mQuantitySpinner = null;
		target.mUniqueTextView = null;
		target.mBottomDivider = null;
		target.mDeleteView = null;
		target.mBasePriceTitleView = null;
		target.mProductUnavailable = null;
	}
}
