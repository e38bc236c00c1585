/*
 * Shows the seller's name, rating, rating count and rounded avatar in the product page's shop
 * section. It exposes contact-button clicks as an observable. applyMode hides or shows that button
 * depending on the mode.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.product.ProductSeller;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

/**
 * Helper class to deal with shop and seller information
 */
public class ShopInfoViewImpl {
    @BindView(R.id.productdetails_shop_name_textview)
    TextView mShopNameTextView;
    @BindView(R.id.productdetails_shop_avatar_imageview)
    ImageView mShopAvatarImageView;
    @BindView(R.id.productdetails_shop_contact_button)
    ImageButton mShopContactButton;
    @BindView(R.id.productdetails_shop_rating_ratingbar)
    RatingBar mShopRatingBar;
    @BindView(R.id.productdetails_ratings_count_textview)
    TextView mRatingsCountTextView;

    private final Context mContext;

    public ShopInfoViewImpl(Context context, View containerView) {
        mContext = context;
        ButterKnife.bind(this, containerView);
    }

    public Observable<Void> getShopContactClickObservable() {
        return RxView.clicks(mShopContactButton);
    }

    public void displaySellerInfo(ProductSeller productSeller) {
        mShopNameTextView.setText(productSeller.getUsername());
        // intValue drops the fractional part, so a rating of 4.7 is shown as 4 stars.
        mShopRatingBar.setRating(productSeller.getRating().intValue());
        // The count is wrapped in parentheses, for example 12 becomes "(12)".
        mRatingsCountTextView.setText("(" + String.valueOf(productSeller.getRatingCount()) + ")");

        // ic_shop_placeholder is passed as the placeholder argument along with the avatar.
        PictureUtilsKt.showImageRounded(mContext, mShopAvatarImageView,
                productSeller.getAvatar(), R.drawable.ic_shop_placeholder);
    }

    public void applyMode(int mode) {
        // mode 3 hides the contact button
        mShopContactButton.setVisibility(mode == 3 ? View.INVISIBLE : View.VISIBLE);
    }

}
