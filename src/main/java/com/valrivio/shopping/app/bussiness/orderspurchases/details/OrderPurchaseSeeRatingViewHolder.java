/*
 * Shows an already submitted rating by filling the title from a string resource, the rating bar
 * from the rating value and the text from its comment; feedback must be non-null, as it is read
 * directly.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.Rating;

public class OrderPurchaseSeeRatingViewHolder {

	@BindView(R.id.order_purchase_see_rating_title) TextView mOrderPurchaseSeeRatingTitleText;
	@BindView(R.id.order_purchase_see_rating_ratingbar) RatingBar mOrderPurchaseSeeRatingRatingbar;
	@BindView(R.id.order_purchase_see_rating_text) TextView mOrderPurchaseSeeRatingText;

	public OrderPurchaseSeeRatingViewHolder(View view) {
		ButterKnife.bind(this, view);
	}


	public void showRating(Rating feedback, int titleId) {

		mOrderPurchaseSeeRatingTitleText.setText(titleId);
		mOrderPurchaseSeeRatingRatingbar.setRating(feedback.getRating());
		mOrderPurchaseSeeRatingText.setText(feedback.getComment());
	}
}
