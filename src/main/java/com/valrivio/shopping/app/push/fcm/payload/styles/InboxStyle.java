/*
 * Holds the fields of an inbox notification style, a list of lines with a summary and title,
 * filled by Gson through @SerializedName and made parcelable by @Parcel.
 */
package com.valrivio.shopping.app.push.fcm.payload.styles;

import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class InboxStyle {

	interface Metadata {
		String BIG_CONTENT_TITLE = "big_content_title";
		String SUMMARY = "summary";
		String LINES = "lines";

	}

	@SerializedName(Metadata.LINES)
	List<String> mLinesList;

	@SerializedName(Metadata.SUMMARY)
	String mSummary;

	@SerializedName(Metadata.BIG_CONTENT_TITLE)
	String mBigContentTitle;

	public boolean isValid() {
		// A non-empty list of lines and a non-empty title are required; the summary is optional.
		return !(mLinesList == null || mLinesList.isEmpty() || StringUtils.isEmpty(mBigContentTitle));
	}

	public String getBigContentTitle() {
		return mBigContentTitle;
	}

	public String getSummary() {
		return mSummary;
	}

	public List<String> getLinesList() {
		return mLinesList;
	}

}
