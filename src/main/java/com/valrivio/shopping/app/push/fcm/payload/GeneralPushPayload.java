/*
 * Holds the content of a general push message and turns it into the action taken when the
 * notification is tapped. fromBundle reads the push's string map: it passes the map to the
 * PushBasics constructor first, then fills in the title, the text, the deep-link choice and an
 * optional expanded style decoded from JSON with Gson. isValidPayload checks the same map and
 * enforces the required keys. It also checks that a push which is not a deep link names a real
 * NavigationEventType, which getPendingContentIntent needs when it builds the activity intent.
 * GeneralPushPayload$$Parcelable reads and writes the package-private fields directly.
 */
package com.valrivio.shopping.app.push.fcm.payload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkEntryActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.push.fcm.payload.styles.BigPictureStyle;
import com.valrivio.shopping.app.push.fcm.payload.styles.BigTextStyle;
import com.valrivio.shopping.app.push.fcm.payload.styles.InboxStyle;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.helper.MapHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.parceler.Parcel;

import timber.log.Timber;

@Parcel
public class GeneralPushPayload extends PushBasics {

    /**
     * GeneralPushBroadCastReceiver compares NOTIFICATION_MESSAGE_TYPE with getNotificationId to
     * decide whether to mark messages as changed.
     */
    public static final int NOTIFICATION_MESSAGE_TYPE = 2;
    public static final int NOTIFICATION_ORDER_TYPE = 4;


    private interface KEYS {

        String CONTENT_TITLE = "content_title";
        String CONTENT_TEXT = "content_text";
        String CONTENT_SUB_TEXT = "content_sub_text";
        String TICKER_TEXT = "ticker_text";
        String IS_ACTION_FROM_DEEPLINK = "is_action_from_deeplink";
        String ACTION_DEEPLINK_URL = "action_deeplink_url";
        String ACTION_DIRECT_NAVIGATION_EVENT = "action_direct_activity";
        String OPTIONAL_NOTIFICATION_STYLE = "optional_notification_style";
        String OPTIONAL_NOTIFICATION_STYLE_JSON = "optional_notification_style_json";
    }


    /**
     * Values for mOptionalStyle. Each of the last three selects which one of the three style
     * fields fromBundle fills, leaving the other two null.
     */
    public static final int OPTIONAL_STYLE_NOT_PRESENT = -1;
    public static final int OPTIONAL_STYLE_BIG_PICTURE = 0;
    public static final int OPTIONAL_STYLE_INBOX = 1;
    public static final int OPTIONAL_STYLE_BIG_TEXT = 2;


    String mContentTitle;
    String mContentText;
    String mContentSubText; // can be null
    String mTickerText;
    boolean mIsFromDeepLink;
    String mActionDeepLinkUrl;
    String mActionDirectActivity;
    int mOptionalStyle;
    BigPictureStyle mBigPictureStyle;
    BigTextStyle mBigTextStyle;
    InboxStyle mInboxStyle;


    /**
     * No-argument constructor used when a payload is rebuilt from a Parcel.
     */
    public GeneralPushPayload() {


    }

    private GeneralPushPayload(Map<String, String> data) {
        super(data);
    }

    public static GeneralPushPayload fromBundle(Map<String, String> data) {
        GeneralPushPayload generalPushPayload = new GeneralPushPayload(data);

        generalPushPayload.mContentTitle = data.get(KEYS.CONTENT_TITLE);
        generalPushPayload.mContentText = data.get(KEYS.CONTENT_TEXT);
        generalPushPayload.mContentSubText = data.get(KEYS.CONTENT_SUB_TEXT);
        generalPushPayload.mTickerText = data.get(KEYS.TICKER_TEXT);
        // parseBoolean gives true only for "true" in any letter case; a missing key gives false.
        generalPushPayload.mIsFromDeepLink = Boolean.parseBoolean(data.get(KEYS.IS_ACTION_FROM_DEEPLINK));
        generalPushPayload.mActionDeepLinkUrl = data.get(KEYS.ACTION_DEEPLINK_URL);
        generalPushPayload.mActionDirectActivity = data.get(KEYS.ACTION_DIRECT_NAVIGATION_EVENT);

        // A missing style key defaults to OPTIONAL_STYLE_NOT_PRESENT. A value that is present must
        // be an integer string, or parseInt throws NumberFormatException out of fromBundle.
        generalPushPayload.mOptionalStyle = Integer.parseInt(MapHelper.getMapDefault(data, KEYS.OPTIONAL_NOTIFICATION_STYLE, String.valueOf(OPTIONAL_STYLE_NOT_PRESENT)));
        if (generalPushPayload.mOptionalStyle != OPTIONAL_STYLE_NOT_PRESENT) {

            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();

            String optionalStyleJson = data.get(KEYS.OPTIONAL_NOTIFICATION_STYLE_JSON);
            // If a style is requested but its JSON is missing or empty, the error is logged and
            // the payload is still returned without any style object.
            if (!StringUtils.isEmpty(optionalStyleJson)) {

                // Example: style 1 with JSON present fills only mInboxStyle, while a style number
                // outside 0 to 2 matches no case and fills nothing.
                switch (generalPushPayload.mOptionalStyle) {

                    case OPTIONAL_STYLE_BIG_PICTURE:
                        generalPushPayload.mBigPictureStyle = gson.fromJson(optionalStyleJson, BigPictureStyle.class);
                        break;
                    case OPTIONAL_STYLE_INBOX:
                        generalPushPayload.mInboxStyle = gson.fromJson(optionalStyleJson, InboxStyle.class);
                        break;
                    case OPTIONAL_STYLE_BIG_TEXT:
                        generalPushPayload.mBigTextStyle = gson.fromJson(optionalStyleJson, BigTextStyle.class);
                        break;

                    default:
                        break;
                }

            } else {
                Timber.e(new IllegalArgumentException("OPTIONAL_NOTIFICATION_STYLE_JSON is not present or empty: " + optionalStyleJson), "OPTIONAL_NOTIFICATION_STYLE_JSON is not present or empty: %s", optionalStyleJson);
            }

        }

        return generalPushPayload;
    }

    public PendingIntent getPendingContentIntent(Context context) {

        Intent intent;
        // The deep-link flag picks the target. On the other branch, valueOf throws
        // IllegalArgumentException unless mActionDirectActivity is an exact NavigationEventType
        // name, and isValidPayload rejects maps that fail that check.
        if (isFromDeepLink()) {
            intent = DeepLinkEntryActivity.fromLink(context, getActionDeepLinkUrl());
        } else {
            intent = FirstScreenActivity.Companion.createStartOrComeBackIntent(context, NavigationEventType.valueOf(mActionDirectActivity));
        }

        // The push metadata is added before the intent is wrapped in the PendingIntent below.
        PushBasics.addFromPushMetaData(intent, this);
        // The request code is mUniqueId's hash when an id is present, and the notification id
        // otherwise. Pushes with distinct codes get separate PendingIntents, and
        // FLAG_UPDATE_CURRENT makes a later push with the same code replace the earlier extras.
        return PendingIntent.getActivity(
                context,
                mUniqueId != null ?
                        mUniqueId.hashCode() :
                        getNotificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    /**
     * Null and empty ticker text both count as absent; hasSubText below applies the same rule to
     * the sub text.
     */
    public boolean hasTickerText() {
        return !StringUtils.isEmpty(mTickerText);
    }

    public boolean hasSubText() {
        return !StringUtils.isEmpty(mContentSubText);
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    public String getContentText() {
        return mContentText;
    }

    public String getTickerText() {
        return mTickerText;
    }

    public String getContentSubText() {
        return mContentSubText;
    }

    public int getOptionalStyle() {
        return mOptionalStyle;
    }

    public BigPictureStyle getBigPictureStyle() {
        return mBigPictureStyle;
    }

    public BigTextStyle getBigTextStyle() {
        return mBigTextStyle;
    }

    public InboxStyle getInboxStyle() {
        return mInboxStyle;
    }

    public boolean isFromDeepLink() {
        return mIsFromDeepLink;
    }

    public String getActionDeepLinkUrl() {
        return mActionDeepLinkUrl;
    }

    /**
     * Checks run in order: the PushBasics keys; then title, text and the deep-link flag must
     * exist; at least one of the two action keys must exist; and the flag must read true or false
     * in any letter case. Example: flag "TRUE" with only a deep-link URL passes, while flag "yes"
     * fails.
     */
    public static boolean isValidPayload(Map<String, String> data) {

        // Check basic KEYS
        if (!PushBasics.isBasicValidPayload(data)) {
            return false;
        }

        if (!data.containsKey(KEYS.CONTENT_TITLE) ||
                !data.containsKey(KEYS.CONTENT_TEXT) ||
                !data.containsKey(KEYS.IS_ACTION_FROM_DEEPLINK) ||
                (!data.containsKey(KEYS.ACTION_DIRECT_NAVIGATION_EVENT) && !data.containsKey(KEYS.ACTION_DEEPLINK_URL)) ||
                !(Boolean.TRUE.toString().equalsIgnoreCase(data.get(KEYS.IS_ACTION_FROM_DEEPLINK)) ||
                        Boolean.FALSE.toString().equalsIgnoreCase(data.get(KEYS.IS_ACTION_FROM_DEEPLINK)))) {

            Timber.e(new IllegalArgumentException("General Push Payload is invalid: " + data), "General Push Payload is invalid: %s", data);
            return false;
        }

        try {
            // When the flag is false, the named navigation event must resolve through the same
            // valueOf lookup that getPendingContentIntent performs. A missing event key gives a
            // null name, which also throws and is caught here.
            if (Boolean.FALSE.toString().equalsIgnoreCase(data.get(KEYS.IS_ACTION_FROM_DEEPLINK))) {
                NavigationEventType.valueOf(data.get(KEYS.ACTION_DIRECT_NAVIGATION_EVENT));
            }
        } catch (Exception e) {
            Timber.e(e, "NavigationEventType could not be found from: %s", data.get(KEYS.ACTION_DIRECT_NAVIGATION_EVENT));
            return false;
        }

        return true;
    }

}
