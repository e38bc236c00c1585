/*
 * Wraps a MessageUser as a Parcelable. writeToParcel and CREATOR each begin a new
 * IdentityCollection and call the static write and read, which take a shared collection when
 * nested in a larger parcel. A user is written as an identity int, then, on first sight, the id,
 * avatar and username.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageUser$$Parcelable implements Parcelable, ParcelWrapper<MessageUser> {

    private MessageUser messageUser$$0;

    public MessageUser$$Parcelable(MessageUser messageUser$$2) {
        messageUser$$0 = messageUser$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int i) {
        write(messageUser$$0, parcel$$0, i, new IdentityCollection());
    }

    /**
     * A user already in the collection is written as its key alone, so the same sender repeated
     * across messages in one write is stored once.
     */
    public static void write(MessageUser messageUser$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(messageUser$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            identity$$0 = identityCollection$$0.put(messageUser$$1);
            parcel$$1.writeInt(identity$$0);
            // The raw avatar field is written, not getAvatar, so a null avatar stays null after a
            // round trip instead of becoming an empty string.
            parcel$$1.writeLong(messageUser$$1.mUserId);
            parcel$$1.writeString(messageUser$$1.mAvatar);
            parcel$$1.writeString(messageUser$$1.mUserName);
        }
    }

    @Override
    public MessageUser getParcel() {
        return messageUser$$0;
    }

    public static final Parcelable.Creator<MessageUser$$Parcelable> CREATOR = new Parcelable.Creator<MessageUser$$Parcelable>() {

        @Override
        public MessageUser$$Parcelable[] newArray(int size) {
            return new MessageUser$$Parcelable[size];
        }

        @Override
        public MessageUser$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new MessageUser$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };

    /**
     * Known identities return the instance already read; a reserved one means the user is still
     * being built higher up, and reading throws.
     */
    public static MessageUser read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MessageUser) identityCollection$$1.get(identity$$1);
        } else {
            // The new user is put under a reserved key before its fields are read, then under the
            // wire identity, so later references in this pass resolve to it.
            int localIdentity$$1 = identityCollection$$1.reserve();
            MessageUser messageUser$$3 = new MessageUser();
            identityCollection$$1.put(localIdentity$$1, messageUser$$3);
            messageUser$$3.mUserId = parcel$$3.readLong();
            messageUser$$3.mAvatar = parcel$$3.readString();
            messageUser$$3.mUserName = parcel$$3.readString();
            identityCollection$$1.put(identity$$1, messageUser$$3);
            return messageUser$$3;
        }
    }
}
