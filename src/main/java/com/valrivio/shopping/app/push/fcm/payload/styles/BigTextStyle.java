/*
 * Holds the fields of a big-text notification style, filled from JSON by Gson through
 * @SerializedName and made parcelable by @Parcel through its generated wrapper.
 */
package com.valrivio.shopping.app.push.fcm.payload.styles;

import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class BigTextStyle {

	interface Metadata {
		String BIG_CONTENT_TITLE = "big_content_title";
		String BIG_SUMMARY_TEXT = "big_summary_text";
		String BIG_TEXT = "big_text";
	}

	@SerializedName(Metadata.BIG_SUMMARY_TEXT)
	String mBigSummaryText;

	@SerializedName(Metadata.BIG_TEXT)
	String mBigText;

	@SerializedName(Metadata.BIG_CONTENT_TITLE)
	String mBigContentTitle;

	/**
	 * The text, title and summary must all be non-empty for the style to count as valid.
	 */
	public boolean isValid() {
		return !(StringUtils.isEmpty(mBigText) || StringUtils.isEmpty(mBigContentTitle) || StringUtils.isEmpty(mBigSummaryText));
	}

	public String getBigContentTitle() {
		return mBigContentTitle;
	}

	public String getBigSummaryText() {
		return mBigSummaryText;
	}

	public String getBigText() {
		return mBigText;
	}

}
