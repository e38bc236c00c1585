/*
 * Response model for a message conversation, filled by Gson and parcelled through
 * Conversation$$Parcelable, which uses the package-private fields directly. It implements
 * IConversation, mapping its JSON type string to an item type. Static helpers convert between that
 * type and a conversation id prefixed with 'u' or 'o'.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.valrivio.shopping.app.base.types.IConversation;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Conversation implements IConversation {

    private interface Metadata {
        String ID = "id";
        String CONTEXT = "context";
        String MESSAGES = "messages";
        String TYPE = "type";
    }

    @SerializedName(Metadata.ID)
    String mConversationId;

    @SerializedName(Metadata.CONTEXT)
    ConversationContext mConversationContext;

    @SerializedName(Metadata.MESSAGES)
    List<SingleMessage> mMessages;

    @SerializedName(Metadata.TYPE)
    String mType;

    @Override
    public void setLatestMsgUnread() {
        // Treats the first list element as the newest message and clears its mIsUnread flag. A
        // null or empty list is left untouched.
        if (mMessages != null && !mMessages.isEmpty()) {
            SingleMessage newestMessage = mMessages.get(0);
            newestMessage.mIsUnread = false;
        }
    }

    public List<SingleMessage> getMessages() {
        return mMessages;
    }

    public ConversationContext getConversationContext() {
        return mConversationContext;
    }

    public String getConversationId() {
        return mConversationId;
    }

    @Override
    public int getItemType() {
        // mType must be non-null, because switching on a null String throws NullPointerException.
        // Any unmatched type string yields TYPE_UNKNOWN.
        switch (mType) {
            case ConversationType.USER_TO_USER:
                return TYPE_USER_TO_USER;
            case ConversationType.ORDER_COMMENT:
                return TYPE_ORDER_COMMENT;
            default:
                return TYPE_UNKNOWN;
        }
    }

    public static int getConversationTypeFromId(String conversationId) {
        // Requires a non-empty id, since charAt(0) on an empty string throws. The type is decided
        // only by the first character.
        char firstLetter = conversationId.charAt(0);
        switch (firstLetter) {
            case 'u':
                return TYPE_USER_TO_USER;
            case 'o':
                return TYPE_ORDER_COMMENT;
            default:
                throw new IllegalArgumentException("ConverstaionId doesn't start with u or o");
        }
    }

    /**
     * Builds the inverse of getConversationTypeFromId. For example, TYPE_ORDER_COMMENT with id 42
     * gives "o42", which maps back to TYPE_ORDER_COMMENT.
     */
    public static String getIdFromType(int type, long id) {
        switch (type) {
            case TYPE_USER_TO_USER:
                return String.format("u%s", id);
            case TYPE_ORDER_COMMENT:
                return String.format("o%s", id);
            default:
                throw new IllegalArgumentException("unknown conversation type");
        }
    }

    @Override
    public boolean clearAble() {
        return true;
    }

}
