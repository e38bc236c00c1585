/*
 * Holds an order id, comment and rating, all as strings, for a rating request; Gson serializes
 * them as order_id, comment and rating.
 */
package com.valrivio.shopping.app.api.request.models.order;

import com.google.gson.annotations.SerializedName;

public class GiveRatingParams {

	interface Metadata {
		String ORDER_ID = "order_id";
		String COMMENT = "comment";
		String RATING = "rating";
	}

	@SerializedName(Metadata.ORDER_ID)
	String mOrderId;

	@SerializedName(Metadata.COMMENT)
	String mComment;

	@SerializedName(Metadata.RATING)
	String mRating;

	public void setOrderId(String orderId) {
		mOrderId = orderId;
	}

	public void setComment(String comment) {
		mComment = comment;
	}

	public void setRating(String rating) {
		mRating = rating;
	}

	/**
	 * Parses the stored string, so a rating of "4.5" returns 4.5; a null rating throws
	 * NullPointerException and a non-numeric one throws NumberFormatException.
	 */
	public Double getRatingAsDouble() {
		return Double.parseDouble(mRating);
	}
}
