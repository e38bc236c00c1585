/*
 * Holds four nullable counters for a listed product, filled from JSON by Gson through the
 * SerializedName keys and carried between Android components by Parceler; a counter stays null
 * when its key is absent.
 */
package com.valrivio.shopping.app.api.response.models.mylisting;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MyListingsProductStats {

  @SerializedName(Metadata.PINS) Integer mPins;
  @SerializedName(Metadata.COMMENTS) Integer mComments;
  @SerializedName(Metadata.VIEWS) Integer mViews;
  @SerializedName(Metadata.QUICKVIEWS) Integer mQuickViews;

  public Integer getPins() {
    return mPins;
  }

  public Integer getComments() {
    return mComments;
  }

  public Integer getViews() {
    return mViews;
  }

  public Integer getQuickViews() {
    return mQuickViews;
  }

  private interface Metadata {
    String PINS = "pins";
    String COMMENTS = "comments";
    String VIEWS = "views";
    String QUICKVIEWS = "quickviews";
  }

}
