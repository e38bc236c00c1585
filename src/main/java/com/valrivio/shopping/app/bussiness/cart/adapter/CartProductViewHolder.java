/*
 * Binds one cart product row: image, title, price with an optional struck-through original,
 * per-unit pricing, an unavailable badge and a quantity spinner. updateUI stores the bound
 * CartItem, and the click, delete and quantity streams read that field when they fire, so after
 * the holder is rebound they report the new item. The spinner lists the product's quantity options
 * with position 0 meaning quantity 1, and the streams translate positions back into quantities.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.api.response.models.cart.CartProduct;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.CartShopProduct;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.ICartItem;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.Observable;

public class CartProductViewHolder extends RecyclerView.ViewHolder {

	@BindView(R.id.cart_product_image)
	ImageView mProductImage;

	@BindView(R.id.cart_product_name)
	TextView mProductNameTextView;

	@BindView(R.id.cart_product_price)
	TextView mProductPrice;

	@BindView(R.id.cart_product_price_sale)
	TextView mProductPriceSale;

	@BindView(R.id.cart_base_price)
	TextView mBasePriceTextView;

	@BindView(R.id.cart_product_quantity_per_item_textview)
	TextView mQuantityPerItem;

	@BindView(R.id.cart_product_quantity_spinner)
	Spinner mQuantitySpinner;

	@BindView(R.id.cart_product_unique)
	TextView mUniqueTextView;

	@BindView(R.id.cart_product_item_divider)
	View mBottomDivider;

	@BindView(R.id.cart_remove_button)
	View mDeleteView;

	@BindView(R.id.cart_base_price_title)
	View mBasePriceTitleView;

	@BindView(R.id.cart_product_unavailable)
	View mProductUnavailable;

	/**
	 * Backs the quantity spinner and is refilled on each bind, since the holder is reused across
	 * products.
	 */
	private final ArrayAdapter<String> adapter;

	private CartItem mCartItem;

	public CartProductViewHolder(final View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		adapter = new ArrayAdapter<>(itemView.getContext(), R.layout.view_quantity_picker_item, android.R.id.text1);
		mQuantitySpinner.setAdapter(adapter);
	}

	public void updateUI(final ICartItem iCartItem, final boolean showDivider) {
		final CartShopProduct cartShopProduct = (CartShopProduct) iCartItem;
		// Must be set before initializeQuantity, which reads the quantity from this field.
		this.mCartItem = cartShopProduct.getCartItem();
		CartProduct cartProduct = this.mCartItem.getProduct();

		PictureUtilsKt.showImage(mProductImage.getContext(),
				  mProductImage,
				  NetworkUtil.getUrlWithScheme(cartProduct.getDefaultImage().getProductL()),
				  R.drawable.ic_placeholder);

		mProductNameTextView.setText(cartProduct.getTitle());
		initializeQuantity(cartProduct);

		// When prices differ the undiscounted price is struck through and the sale price shown
		// beside it; otherwise the strike is removed and the sale view hidden.
		boolean priceNotEqual = cartProduct.arePricesNotEqual();
		mProductPrice.getPaint().setStrikeThruText(priceNotEqual);
		mProductPriceSale.setVisibility(priceNotEqual ? View.VISIBLE : View.GONE);

		if (priceNotEqual) {
			mProductPrice.setText(cartProduct.getUndiscountedPrice().priceAsLabel());
			mProductPriceSale.setText(cartProduct.getPrice().priceAsLabel());
		}
		else {
			mProductPrice.setText(cartProduct.getPrice().priceAsLabel());
		}

		// Unit-priced products show the amount per item and a base price per unit; other products
		// hide all three views.
		boolean isSoldInUnit = cartProduct.isSoldInUnit();
		mBasePriceTextView.setVisibility(isSoldInUnit ? View.VISIBLE : View.GONE);
		mBasePriceTitleView.setVisibility(isSoldInUnit ? View.VISIBLE : View.GONE);
		mQuantityPerItem.setVisibility(isSoldInUnit ? View.VISIBLE : View.GONE);

		if (isSoldInUnit) {
			final UnitsPerItem unitsPerItem = cartProduct.getUnitsPerItem();
			mQuantityPerItem.setText(unitsPerItem.getFormatted() + " " + unitsPerItem.getUnit());

			mBasePriceTextView.setText(cartProduct.getBasePrice().priceAsLabel() + " / " + cartProduct.getUnit());
		}

		mBottomDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
		mProductUnavailable.setVisibility(cartProduct.isValid() ? View.GONE : View.VISIBLE);

	}

	private void initializeQuantity(final CartProduct cartProduct) {
		final List<String> list = cartProduct.createQuantityValuesList();
		// The fixed-quantity label shows only when there is a single option and the product is
		// valid; INVISIBLE rather than GONE keeps its space in the layout.
		mUniqueTextView.setVisibility(list.size() > 1 || !cartProduct.isValid() ? View.INVISIBLE : View.VISIBLE);
		mQuantitySpinner.setEnabled(list.size() > 1);
		adapter.clear();
		adapter.addAll(list);
		// A quantity of 3 selects position 2.
		mQuantitySpinner.setSelection(getPositionForQuantity(mCartItem.getQuantity()));
	}

	public CartItem getCartItem() {
		return mCartItem;
	}

	/**
	 * Each click maps to whatever item is bound at that moment, not the item bound when the stream
	 * was created.
	 */
	public Observable<CartItem> getDeleteProductObs() {
		return RxView.clicks(mDeleteView)
					 .map(v -> mCartItem);
	}

	/**
	 * Title and image clicks both count as opening the product.
	 */
	public Observable<CartItem> getProductClickObs() {
		return Observable.merge(RxView.clicks(mProductNameTextView),
								RxView.clicks(mProductImage))
						 .map(v -> mCartItem);
	}

	/**
	 * Emits quantities, not positions: choosing the third entry (position 2) emits 3, and
	 * distinctUntilChanged drops a repeat of the last emitted quantity.
	 */
	public Observable<Integer> getQuantityChangedObs() {
		return RxAdapterView.itemSelections(mQuantitySpinner)
							.skip(1)//skip initial selection
							.map(integer -> integer + 1)//change positions to quantities
							.distinctUntilChanged();
	}

	private int getPositionForQuantity(final int quantity) {
		return quantity - 1;
	}
}
