/*
 * Binds one shop-ratings header row: ButterKnife injects the rating bar, the total-count label and
 * a format string, then showRating fills them from a header model.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ratings.model.ShopRatingsHeaderModel;

public class ShopRatingHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shoprating_header_ratingbar)
    RatingBar mShopratingHeaderRatingbar;
    @BindView(R.id.shoprating_header_total_textview)
    TextView mShopratingHeaderTotalTextview;

    @BindString(R.string.shop_ratings_header_total)
    String mShopRatingsTotalText;

    public ShopRatingHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void showRating(ShopRatingsHeaderModel configuredModel) {
        mShopratingHeaderRatingbar.setRating(configuredModel.getRating());
        // The total string resource is used as a String.format pattern fed the ratings count, so
        // its placeholder must accept an int value.
        mShopratingHeaderTotalTextview.setText(String.format(mShopRatingsTotalText, configuredModel.getRatingsCount()));
    }
}
