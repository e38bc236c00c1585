/*
 * Holds one rating row and copies a Rating's comment, date text, star value and author name into
 * the four bound views.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.Rating;

class ShopRatingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.shoprating_ratingbar)
    RatingBar mShopratingRatingbar;
    @BindView(R.id.shoprating_date)
    TextView mShopratingDate;
    @BindView(R.id.shoprating_comment)
    TextView mShopratingComment;
    @BindView(R.id.shoprating_from_user)
    TextView mShopratingFromUser;

    public ShopRatingViewHolder(View itemView) {
        super(itemView);
        // Binding must run here so the four fields are set before the adapter calls showRating.
        ButterKnife.bind(this, itemView);
    }


    /**
     * Rebinding a recycled holder overwrites every bound view, so no value from the previous
     * rating stays on screen.
     */
    public void showRating(Rating rating) {
        mShopratingComment.setText(rating.getComment());
        mShopratingDate.setText(rating.getCreatedAtText());
        mShopratingRatingbar.setRating(rating.getRating());
        mShopratingFromUser.setText(rating.getFromUsername());
    }
}
