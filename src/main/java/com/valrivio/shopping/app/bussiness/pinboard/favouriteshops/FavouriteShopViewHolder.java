/*
 * One row in the favourite-shops list, showing an avatar, name, rating, "city, country" and a pin
 * checkbox. showShop fills every view from a FavouriteShop and ends with showPinState.
 * showPinState sets the checkbox from the pin flag, and disables it while a pin request is in
 * progress. The row container and the checkbox expose their click streams as observables, which
 * the adapter subscribes to; after a checkbox click, it reads the new state from isPinChecked.
 */
package com.valrivio.shopping.app.bussiness.pinboard.favouriteshops;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.IFavouriteShop;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ShopPinHandler;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class FavouriteShopViewHolder extends RecyclerView.ViewHolder implements ShopPinHandler.IPinState {

    @BindView(R.id.favshop_item_avatar_image)
    ImageView mFavShopItemAvatarImage;

    @BindView(R.id.favshop_item_title_text)
    TextView mFavShopItemTitleText;

    @BindView(R.id.favshop_item_ratingbar)
    RatingBar mFavShopItemRatingBar;

    @BindView(R.id.favshop_item_origin_text)
    TextView mFavShopItemOriginText;

    @BindView(R.id.favshop_item_pin_switch)
    CheckBox mFavShopItemPinSwitch;

    @BindView(R.id.favshop_item_container)
    RelativeLayout mFavShopItemContainer;

    public FavouriteShopViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void showShop(FavouriteShop shop) {
        // The image URL goes through getUrlWithScheme before loading, and ic_shop_placeholder is
        // passed as the fallback drawable.
        PictureUtilsKt.showImageRounded(mFavShopItemAvatarImage.getContext(), mFavShopItemAvatarImage, NetworkUtil
                .getUrlWithScheme(shop.getImageUrls().getImageUrl()), R.drawable.ic_shop_placeholder);

        mFavShopItemTitleText.setText(shop.getName());
        mFavShopItemRatingBar.setRating(shop.getRating());
        // For example, city "Lyon" and display country "France" give "Lyon, France".
        mFavShopItemOriginText.setText(String.format("%s, %s", shop.getCity(), shop.getDisplayCountry()));

        showPinState(shop);
    }

    public Observable<Void> getPinChangeObservable() {
        // RxView.clicks emits on each click. A CheckBox toggles itself before its click listener
        // runs, so isPinChecked already returns the new state when this emits.
        return RxView.clicks(mFavShopItemPinSwitch);
    }

    public Observable<Void> getShopClickObservable() {
        return RxView.clicks(mFavShopItemContainer);
    }

    public boolean isPinChecked() {
        return mFavShopItemPinSwitch.isChecked();
    }

    @Override
    public void showPinState(IFavouriteShop shop) {
        // 1: pin request in progress, 0: nothing in progress
        switch (shop.getPinningProgressState()) {
            case PinHandler.PINNING_STATE_IN_PROGRESS:
                mFavShopItemPinSwitch.setEnabled(false);
                break;
            case PinHandler.PINNING_STATE_NOT_PINNING:
                mFavShopItemPinSwitch.setEnabled(true);
                break;
        }
        // The checked state is set whatever the progress state, so a recycled row always shows
        // this shop's pin flag.
        mFavShopItemPinSwitch.setChecked(shop.isPinned());
    }
}
