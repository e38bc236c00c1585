/*
 * Wraps a MessageAttachment as a Parcelable. writeToParcel and CREATOR each open a new
 * IdentityCollection and call the static write and read. Other wrappers can call those with their
 * own collection, so a shared attachment is written once. The wire form is an identity int, then,
 * on first sight only, the thumb string and the full string.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageAttachment$$Parcelable implements Parcelable, ParcelWrapper<MessageAttachment> {

    private MessageAttachment messageAttachment$$0;

    public MessageAttachment$$Parcelable(MessageAttachment messageAttachment$$2) {
        messageAttachment$$0 = messageAttachment$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int i) {
        write(messageAttachment$$0, parcel$$0, i, new IdentityCollection());
    }

    /**
     * An object already keyed in the collection is written as its key alone; otherwise put assigns
     * a fresh key, which is written before the fields.
     */
    public static void write(MessageAttachment messageAttachment$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(messageAttachment$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            identity$$0 = identityCollection$$0.put(messageAttachment$$1);
            parcel$$1.writeInt(identity$$0);
            // Thumb must come before full here because read assigns the strings in that order;
            // swapping one side swaps the two URLs.
            parcel$$1.writeString(messageAttachment$$1.mThumb);
            parcel$$1.writeString(messageAttachment$$1.mFull);
        }
    }

    @Override
    public MessageAttachment getParcel() {
        return messageAttachment$$0;
    }

    public static final Parcelable.Creator<MessageAttachment$$Parcelable> CREATOR = new Parcelable.Creator<MessageAttachment$$Parcelable>() {

        @Override
        public MessageAttachment$$Parcelable[] newArray(int size) {
            return new MessageAttachment$$Parcelable[size];
        }

        @Override
        public MessageAttachment$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new MessageAttachment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };

    /**
     * Mirrors write. A known identity returns the instance already built in this read, while a
     * reserved one means that instance is still being filled, and the read throws.
     */
    public static MessageAttachment read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MessageAttachment) identityCollection$$1.get(identity$$1);
        } else {
            // Registering the empty instance first lets nested reads see it; the final put then
            // stores it under the identity read from the parcel.
            int localIdentity$$1 = identityCollection$$1.reserve();
            MessageAttachment messageAttachment$$3 = new MessageAttachment();
            identityCollection$$1.put(localIdentity$$1, messageAttachment$$3);
            messageAttachment$$3.mThumb = parcel$$3.readString();
            messageAttachment$$3.mFull = parcel$$3.readString();
            identityCollection$$1.put(identity$$1, messageAttachment$$3);
            return messageAttachment$$3;
        }
    }
}
