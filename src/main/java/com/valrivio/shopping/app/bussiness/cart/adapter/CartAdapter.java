/*
 * Shows a cart as one flat RecyclerView list built by replaceCartItems: for each seller a header
 * row, one row per non-null cart item and a footer row, so a seller with two items yields header,
 * product, product, footer. Each row's type picks both the layout and the holder class, and
 * binding casts the holder back by the same type. User actions on rows arrive as Rx streams from
 * the holders and are forwarded to the Delegate, which owns all reactions.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItem;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.api.response.models.cart.CartSeller;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.CartShopFooter;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.CartShopHeader;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.CartShopProduct;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.ICartItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<ICartItem> mListItems = new ArrayList<>();
	private final Delegate mCartViewDelegate;

	/**
	 * Receives row actions; the quantity callback also gets the holder so the receiver can read
	 * the item it is bound to.
	 */
	public interface Delegate {
		void onProductClicked(final CartItem cartProduct, int position);

		void onProductDelete(final CartItem cartProduct);

		void onQuantityChanged(final Integer newQuantity, final CartProductViewHolder cartProductViewHolder);

		void onShopClicked(final Long shopId);
	}

	public CartAdapter(final Delegate cartViewDelegate) {
		mCartViewDelegate = cartViewDelegate;
	}

	@Override
	public int getItemCount() {
		return mListItems.size();
	}

	ICartItem getItemAt(int index) {
		return mListItems.get(index);
	}

	@Override
	public int getItemViewType(final int position) {
		// The type stored in the row model decides which layout and holder onCreateViewHolder
		// builds.
		final ICartItem itemAt = getItemAt(position);
		return itemAt.getItemType();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		// view types: 1 = product, 2 = shop header, 3 = shop footer
		switch (viewType) {
			case ICartItem.TYPE_SHOP_HEADER: {
				view = inflater.inflate(R.layout.view_cart_header, parent, false);
				return new HeaderViewHolder(view);
			}
			case ICartItem.TYPE_SHOP_FOOTER: {
				view = inflater.inflate(R.layout.view_cart_footer, parent, false);
				return new FooterViewHolder(view);
			}
			case ICartItem.TYPE_SIMPLE_PRODUCT: {
				view = inflater.inflate(R.layout.view_cart_product, parent, false);
				return new CartProductViewHolder(view);
			}
		}
		return null;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ICartItem iCartItem = getItemAt(position);
		switch (iCartItem.getItemType()) {
			case ICartItem.TYPE_SHOP_HEADER: {
				final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
				headerViewHolder.updateUI(iCartItem);
				headerViewHolder.getShopClickObs()
								.subscribe(shopId -> {
											   // Clicks on a row being removed report NO_POSITION
											   // and are dropped, as are clicks when no delegate
											   // was given.
											   if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && mCartViewDelegate != null) {
												   mCartViewDelegate.onShopClicked(shopId);
											   }
										   },
										   e ->
												   Timber.e(e, "onCartProductClicked"));
				break;
			}
			case ICartItem.TYPE_SHOP_FOOTER: {
				final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
				footerViewHolder.updateUI(iCartItem);
				break;

			}
			case ICartItem.TYPE_SIMPLE_PRODUCT: {
				final CartProductViewHolder productHolder = (CartProductViewHolder) holder;
				// Looks one row ahead to hide the divider under a seller's last product; since
				// replaceCartItems always follows a seller's products with a footer, a product row
				// is never last and position + 1 stays in range.
				final boolean nextIsProduct = getItemViewType(position + 1) == ICartItem.TYPE_SIMPLE_PRODUCT;
				productHolder.updateUI(iCartItem, nextIsProduct);

				productHolder.getProductClickObs()
							 .subscribe(cartItem -> {
											if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && mCartViewDelegate != null) {
												// Position is read at click time, not bind time, so
												// it stays correct after rows above move.
												mCartViewDelegate.onProductClicked(cartItem, productHolder.getAdapterPosition());
											}
										},
										e ->
												Timber.e(e, "onCartProductClicked"));
				productHolder.getDeleteProductObs()
							 .subscribe(cartItem -> {
											if (holder.getAdapterPosition() != RecyclerView.NO_POSITION && mCartViewDelegate != null) {
												mCartViewDelegate.onProductDelete(cartItem);
											}
										},
										e ->
												Timber.e(e, "onCartProductDeleted"));

				productHolder.getQuantityChangedObs()
							 .subscribe(quantity -> {

											if (productHolder.getAdapterPosition() != RecyclerView.NO_POSITION && mCartViewDelegate != null) {
												mCartViewDelegate.onQuantityChanged(quantity, productHolder);
											}
										},
										e ->
												Timber.e(e, "onCartProductQuantityChanged"));
				break;
			}

		}
	}

	public void replaceCartItems(CartItems cartItems) {
		// Clears first so a null cart leaves an empty list; notifyDataSetChanged then redraws
		// every row since no finer change is tracked.
		mListItems.clear();
		if (cartItems != null) {

			final List<CartSeller> sellers = cartItems.getSellers();
			for (final CartSeller cartSeller : sellers) {

				mListItems.add(new CartShopHeader(cartSeller));
				final List<CartItem> items = cartSeller.getCartItems();
				for (final CartItem item : items) {
					// Null entries are skipped here, and FooterViewHolder skips them the same way
					// when checking validity.
					if (item != null) {
						mListItems.add(new CartShopProduct(item));
					}
				}
				mListItems.add(new CartShopFooter(cartSeller));
			}

		}
		notifyDataSetChanged();

	}

}
