/*
 * Builds the request bodies for changing an order's status, with Gson field names status,
 * send_email, copy_for_seller and message. fromState sets only the status. getParamsWithMessage
 * builds on it to send a SENT status with mail and message fields.
 */
package com.valrivio.shopping.app.api.request.models.order;

import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.google.gson.annotations.SerializedName;

public class OrderStateChangeParams {

	interface Metadata {
		String STATUS = "status";
		String SEND_MAIL = "send_email";
		String COPY_FOR_SELLER = "copy_for_seller";
		String MESSAGE = "message";
	}

	@SerializedName(Metadata.STATUS)
	String mStatus;

	@SerializedName(Metadata.SEND_MAIL)
	String mSendMail;

	@SerializedName(Metadata.COPY_FOR_SELLER)
	String mCopyForSeller;

	@SerializedName(Metadata.MESSAGE)
	String mMessage;

	public static OrderStateChangeParams fromState(OrderPurchaseStatus status) {
		OrderStateChangeParams params = new OrderStateChangeParams();

		// Only the status string is filled; send_email, copy_for_seller and message stay null.
		params.mStatus = status.getStatus();

		return params;
	}

	/**
	 * Always uses the SENT status and sets send_email to "1". copy_for_seller is "1" when a copy
	 * is wanted and null otherwise, never "0".
	 */
	public static OrderStateChangeParams getParamsWithMessage(boolean sendCopyToSeller, String message) {
		OrderStateChangeParams params = OrderStateChangeParams.fromState(OrderPurchaseStatus.SENT);

		params.mSendMail = "1";

		if (sendCopyToSeller) {
			params.mCopyForSeller = "1";
		} else {
			params.mCopyForSeller = null;
		}

		params.mMessage = message;

		return params;
	}
}
