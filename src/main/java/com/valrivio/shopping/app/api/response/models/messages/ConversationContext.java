/*
 * Holds the parties and order behind a conversation, namely the other user, the current user and
 * the related order. Gson fills it from the JSON names in Metadata, and
 * ConversationContext$$Parcelable parcels it.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ConversationContext {

    private interface Metadata {
        String USER = "user";
        String ME = "me";
        String ORDER = "order";
    }

    @SerializedName(Metadata.USER)
    MessageUser mUser;

    @SerializedName(Metadata.ME)
    MessageUser mMe;

    @SerializedName(Metadata.ORDER)
    ConversationOrder mConversationOrder;

    public MessageUser getUser() {
        return mUser;
    }

    public MessageUser getMe() {
        return mMe;
    }

    public ConversationOrder getConversationOrder() {
        return mConversationOrder;
    }

}
