/*
 * Gson-mapped model of one notification setting, each field bound to a JSON key from Metadata;
 * only the disabled flag can be changed after parsing.
 */
package com.valrivio.shopping.app.push.fcm;

import com.google.gson.annotations.SerializedName;

public class NotificationSettings {

  @SerializedName(Metadata.DISABLED)
  boolean mDisabled;

  @SerializedName(Metadata.ID)
  int mId;

  @SerializedName(Metadata.NOTIFICATION_IDS)
  String[] mNotificationIds;

  @SerializedName(Metadata.SUBTITLE)
  String mSubtitle;

  @SerializedName(Metadata.TITLE)
  String mTitle;

  public boolean isDisabled() {
    return mDisabled;
  }

  public int getId() {
    return mId;
  }

  /**
   * Returns the parsed array itself, not a copy.
   */
  public String[] getNotificationIds() {
    return mNotificationIds;
  }

  public String getSubtitle() {
    return mSubtitle;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setDisabled(boolean disabled) {
    mDisabled = disabled;
  }

  interface Metadata {

    String DISABLED = "disabled";
    String ID = "id";
    String NOTIFICATION_IDS = "notification_ids";
    String SUBTITLE = "subtitle";
    String TITLE = "title";
  }
}
