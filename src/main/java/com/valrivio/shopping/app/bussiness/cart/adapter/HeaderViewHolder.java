/*
 * Shows a seller's name and country at the top of a shop's group in the cart list, and turns
 * clicks into a stream of that shop's id. updateUI must run before any click is mapped, because
 * the mapping reads the seller that updateUI stores.
 */
package com.valrivio.shopping.app.bussiness.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartSeller;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.CartShopHeader;
import com.valrivio.shopping.app.bussiness.cart.adapter.model.ICartItem;
import com.valrivio.shopping.app.utils.SellerCountryHelper;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.tv_shop_name) TextView mShopNameTextView;
  @BindView(R.id.tv_shop_origin) TextView mShopOriginTextView;
  private CartSeller mSeller;

  public HeaderViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  public void updateUI(ICartItem uiObject) {
    // The cast assumes the row is a CartShopHeader. Any other ICartItem throws ClassCastException
    // here.
    mSeller = ((CartShopHeader) uiObject).getCartSeller();
    // The name gets a trailing comma and space, so "anna" is shown as "anna, ".
    mShopNameTextView.setText(mSeller.getSellerUsername() + ", ");
    mShopOriginTextView.setText(
        SellerCountryHelper.getCountryString(mShopOriginTextView.getContext(), mSeller.getSellerCountry())
    );
  }

  public Observable<Long> getShopClickObs() {
    // mSeller is read when the click happens, not when the stream is created. A holder rebound to
    // another seller therefore emits the new seller's shop id.
    return RxView.clicks(mShopNameTextView.getRootView())
           .map(aVoid -> mSeller.getShopId());
  }
}
