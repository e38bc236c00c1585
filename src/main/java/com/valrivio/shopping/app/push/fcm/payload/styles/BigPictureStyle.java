/*
 * Holds the fields of a big-picture notification style. Gson fills them from the JSON keys given
 * by @SerializedName, and @Parcel lets the generated wrapper copy them in and out of a Parcel,
 * which is why the fields are package-private.
 */
package com.valrivio.shopping.app.push.fcm.payload.styles;

import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class BigPictureStyle {

	interface Metadata {
		String BIG_PICTURE_URL = "big_picture_url";
		String LARGE_ICON_URL = "large_icon_url";
		String BIG_CONTENT_TITLE = "big_content_title";
		String SUMMARY_TEXT = "summary_text";
	}

	@SerializedName(Metadata.LARGE_ICON_URL)
	String mUrlLargeIcon;

	@SerializedName(Metadata.SUMMARY_TEXT)
	String mSummaryText;

	@SerializedName(Metadata.BIG_PICTURE_URL)
	String mUrlBigPicture;

	@SerializedName(Metadata.BIG_CONTENT_TITLE)
	String mBigContentTitle;

	/**
	 * The picture URL, title and summary must all be non-empty; the large icon URL is optional.
	 */
	public boolean isValid() {
		return !(StringUtils.isEmpty(mUrlBigPicture) || StringUtils.isEmpty(mBigContentTitle) || StringUtils.isEmpty(mSummaryText));
	}

	public String getUrlBigPicture() {
		return mUrlBigPicture;
	}

	public String getUrlLargeIcon() {
		return mUrlLargeIcon;
	}

	public String getBigContentTitle() {
		return mBigContentTitle;
	}

	public String getSummaryText() {
		return mSummaryText;
	}


}
