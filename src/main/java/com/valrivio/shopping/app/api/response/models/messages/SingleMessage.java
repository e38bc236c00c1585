/*
 * Holds one chat message mapped by Gson from the JSON keys in Metadata. It is annotated for
 * Parceler so that the generated wrapper can copy its package-private fields directly. Beyond
 * plain getters, it builds a relative time label, tells whether the current user sent it, and
 * strips a leading URL line from the text.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.content.res.Resources;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.types.IMessage;
import com.valrivio.shopping.app.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.parceler.Parcel;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.ChronoUnit;

@Parcel
public class SingleMessage implements IMessage {

    /**
     * Both formatters fix the device zone and locale once, when the class loads, so later changes
     * to those defaults are not picked up.
     */
    private static final DateTimeFormatter sTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault());
    /**
     * Produces a short localized date only, with no time part.
     */
    private static final DateTimeFormatter sDateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault()).withLocale(Locale.getDefault());

    /**
     * These fields stay package-private because the Parcel wrapper reads and writes them directly,
     * without getters.
     */
    @SerializedName(Metadata.ID)
    long mMessageId;

    @SerializedName(Metadata.CREATED_AT)
    ZonedDateTime mCreatedAt;

    @SerializedName(Metadata.TEXT)
    String mMessageText;

    @SerializedName(Metadata.RECEIVER)
    MessageUser mReceiver;

    @SerializedName(Metadata.SENDER)
    MessageUser mSender;

    @SerializedName(Metadata.ATTACHMENT)
    MessageAttachment mMessageAttachment;

    @SerializedName(Metadata.PRODUCT)
    MessageProduct mMessageProduct;

    @SerializedName(Metadata.UNREAD)
    boolean mIsUnread;

    @Override
    public int getItemType() {
        // Every instance reports the normal message type.
        return MESSAGE_TYPE_NORMAL;
    }

    public String getMessageText() {
        return mMessageText;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public boolean isUnread() {
        return mIsUnread;
    }

    public MessageUser getSender() {
        return mSender;
    }

    public MessageProduct getMessageProduct() {
        return mMessageProduct;
    }

    public MessageAttachment getMessageAttachment() {
        return mMessageAttachment;

    }

    public String getFormattedTime(Resources resources) {

        final LocalDateTime now = LocalDateTime.now();
        // Counts calendar days between today and mCreatedAt's date in the device zone. The absolute
        // value means a date one day ahead also gives 1. A null mCreatedAt throws here.
        final int daysBetween = Math.abs((int) ChronoUnit.DAYS.between(now.toLocalDate(), mCreatedAt.withZoneSameInstant(ZoneId.systemDefault()).toLocalDate()));

        // Example: created at 23:00 yesterday and read at 00:30 today, the dates differ by one, so
        // the result is the "yesterday" string even though only ninety minutes passed. Two or more
        // days apart gives the short date.
        switch (daysBetween) {
            case 0:
                // Today's label includes the short local time of creation.
                return resources.getString(R.string.message_time_today, mCreatedAt.format(sTimeFormatter));
            case 1:
                return resources.getString(R.string.message_time_yesterday);
            default:
                return mCreatedAt.format(sDateTimeFormatter);
        }
    }

    @Override
    public int getUserType(long currentUserId) {
        // mSender must not be null.
        return currentUserId == mSender.getUserId() ? SENDER_TYPE_ME : SENDER_TYPE_OTHER_USER;
    }

    /**
     * For messages starting with a URL line, returns the text after the first line break
     * (skipping further line breaks), or null if there is none.
     */
    public String getClearedMessageText() {
        String message = getMessageText();
        // Null, empty, or text that does not start with "http" is returned unchanged.
        if (StringUtils.isEmpty(message) || !message.startsWith("http")) {
            return message;
        }
        String rightPart = null;

        int lenghtOfMessage = message.length();
        boolean isInFirstURLPart = true;

        for (int i = 0; i < lenghtOfMessage; i++) {
            if (isInFirstURLPart) {
                if (message.charAt(i) == '\n') {
                    isInFirstURLPart = false;
                }
                continue;
            }
            if (message.charAt(i) != '\n') {
                rightPart = message.substring(i, message.length());
                break;
            }
        }
        return rightPart;
    }

    public boolean hasProduct() {
        return mMessageProduct != null;
    }

    public boolean hasAttachment() {
        return mMessageAttachment != null;
    }

    @Override
    public boolean clearAble() {
        // Every message reports itself as clearable.
        return true;
    }


    /**
     * Gson uses these JSON keys through the SerializedName annotations on the fields above.
     */
    private interface Metadata {
        String UNREAD = "unread";
        String PRODUCT = "product";
        String ATTACHMENT = "attachment";
        String ID = "id";
        String TEXT = "text";
        String SENDER = "sender";
        String RECEIVER = "receiver";
        String CREATED_AT = "created_at";
    }
}
