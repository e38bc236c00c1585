/*
 * Collects the parameters for sending a message and turns them into a string map for a request. A
 * Builder takes the text plus either a conversation id or a user id, with an optional subject and
 * product id. build copies these into MessageParams. toMapGetParams then emits each value that was
 * set.
 */
package com.valrivio.shopping.app.api.request.models.messages;

import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.base.types.IConversation;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class MessageParams {

	interface Metadata {
		String USER_ID = "to_user_id";
		String PRODUCT_ID = "product_id";
		String TEXT = "text";
		String SUBJECT = "subject";
		String ORDER_ID = "order_id";
	}

	@SerializedName(Metadata.USER_ID)
	Long mToUserId;
	@SerializedName(Metadata.PRODUCT_ID)
	Long mProductId;
	@SerializedName(Metadata.TEXT)
	String mText;
	@SerializedName(Metadata.SUBJECT)
	String mSubject;
	@SerializedName(Metadata.ORDER_ID)
	Long mOrderId;

	private MessageParams(Builder builder) {
		mToUserId = builder.mToUserId;
		mProductId = builder.mProductId;
		mText = builder.mText;
		mSubject = builder.mSubject;
		mOrderId = builder.mOrderId;

	}

	/**
	 * Null ids and a null subject are left out, but text is always put, even when null. For
	 * example, text "hi" with product id 42 and nothing else gives {product_id=42, text=hi}.
	 */
	public Map<String,String> toMapGetParams() {
		Map<String, String> map = new HashMap<>();

		if (mProductId != null) map.put(Metadata.PRODUCT_ID, String.valueOf(mProductId));
		if (mSubject != null) map.put(Metadata.SUBJECT, mSubject);
		map.put(Metadata.TEXT, mText);
		if (mToUserId != null) map.put(Metadata.USER_ID, String.valueOf(mToUserId));
		if (mOrderId != null) map.put(Metadata.ORDER_ID, String.valueOf(mOrderId));

		return map;
	}

	public static class Builder {

		private Long mToUserId;
		private Long mProductId;
		private String mText;
		private String mSubject;
		private Long mOrderId;

		/**
		 * Only user-to-user and order-comment conversation types set an id; any other type leaves
		 * just the text. parseLong throws NumberFormatException if the characters after the first
		 * are not a number.
		 */
		public Builder(String text, String conversationId) {
			mText = text;

			// the id after the type prefix is the user or order id
			switch (Conversation.getConversationTypeFromId(conversationId)) {
				case IConversation.TYPE_USER_TO_USER:
					mToUserId = Long.parseLong(conversationId.substring(1));
				break;
				case IConversation.TYPE_ORDER_COMMENT:
					mOrderId = Long.parseLong(conversationId.substring(1));
				break;
				default:
				break;
			}
		}

		/**
		 * Addresses the message straight to a user id, with no conversation lookup.
		 */
		public Builder(String text, long userId) {
			mText = text;
			mToUserId = userId;
		}

		public Builder subject(String subject) {
			mSubject = subject;
			return this;
		}

		public Builder productId(long productId) {
			mProductId = productId;
			return this;
		}

		public MessageParams build() {
			return new MessageParams(this);
		}
	}
}
