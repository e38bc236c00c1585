/*
 * Binds a seller's footer row: the seller subtotal, shipping fees shown as a free label when they
 * are zero, and whether those summary lines appear at all. The summary and its divider are hidden
 * when no item of the seller is valid.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.api.response.models.cart.CartProduct;
import com.valrivio.shopping.app.api.response.models.cart.CartSeller;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.CartShopFooter;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.ICartItem;

import java.util.List;

public class FooterViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.cart_seller_shipping_fees)
	TextView mShippingFeesTextView;

	@BindView(R.id.cart_seller_shop_subtotal)
	TextView mShopSubtotalTextView;

	@BindView(R.id.cart_seller_subtotal_layout)
	View mSubtotalLayout;

	@BindView(R.id.cart_seller_shipping_layout)
	View mShippingLayout;

	@BindView(R.id.cart_seller_footer_layout)
	View mBaseLayout;

	@BindView(R.id.cart_product_item_divider)
	View mCartProductDivider;

	public FooterViewHolder(final View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void updateUI(final ICartItem iCartItem) {
		final CartShopFooter cartShopFooter = (CartShopFooter) iCartItem;
		final CartSeller cartSeller = cartShopFooter.getCartSeller();
		showShopSubtotal(cartSeller.getSubtotalAsLabel());
		// Only an exact zero in cents counts as free; any other amount is shown with its price
		// label.
		if (cartSeller.getShippingFees()
					  .getCents() == 0) {
			showShippingFees(mShippingFeesTextView.getResources()
												  .getString(R.string.cart_shop_shipping_free));
		}
		else {
			showShippingFees(cartSeller.getShippingFees()
									   .priceAsLabel());
		}
		updateVisibility(cartSeller);

	}

	private void updateVisibility(final CartSeller cartSeller) {
		final List<CartItem> items = cartSeller.getCartItems();
		// Starts true so a seller with no non-null items also counts as all invalid and hides its
		// summary; a single valid item turns it false, e.g. one valid and two invalid items keep
		// the summary shown.
		boolean allInvalid = true;
		for (final CartItem cartItem : items) {
			if (cartItem == null) {
				continue;
			}
			final CartProduct cartProduct = cartItem.getProduct();
			allInvalid = allInvalid && !cartProduct.isValid();
		}
		// Subtotal, shipping and divider share one rule so they always appear or disappear
		// together.
		mSubtotalLayout.setVisibility(allInvalid ? View.GONE : View.VISIBLE);
		mShippingLayout.setVisibility(allInvalid ? View.GONE : View.VISIBLE);
		mCartProductDivider.setVisibility(allInvalid ? View.GONE : View.VISIBLE);

	}

	public void showShopSubtotal(final String subtotal) {
		mShopSubtotalTextView.setText(subtotal);
	}

	public void showShippingFees(final String shippingFees) {
		mShippingFeesTextView.setText(shippingFees);
	}
}
