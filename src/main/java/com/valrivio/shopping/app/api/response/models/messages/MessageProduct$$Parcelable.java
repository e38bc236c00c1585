/*
 * Wraps a MessageProduct as a Parcelable. The instance methods start a new IdentityCollection per
 * parcel, while the static write and read take a caller's collection so the nested Price wrapper
 * shares it. Each product goes out as an identity int, then, on first sight, its price, id, image
 * and title. Read takes them back in that same order.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageProduct$$Parcelable implements Parcelable, ParcelWrapper<MessageProduct> {

    private MessageProduct messageProduct$$0;

    public MessageProduct$$Parcelable(MessageProduct messageProduct$$2) {
        messageProduct$$0 = messageProduct$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int i) {
        write(messageProduct$$0, parcel$$0, i, new IdentityCollection());
    }

    /**
     * A product met again within the same collection costs only its key; for a new one, put hands
     * out the key that is written ahead of the fields.
     */
    public static void write(MessageProduct messageProduct$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(messageProduct$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            identity$$0 = identityCollection$$0.put(messageProduct$$1);
            parcel$$1.writeInt(identity$$0);
            // The price is written through its own wrapper with the same collection, so a Price
            // instance reused elsewhere in this write is sent as a key.
            Price$$Parcelable.write(messageProduct$$1.mPrice, parcel$$1, i, identityCollection$$0);
            parcel$$1.writeLong(messageProduct$$1.mId);
            parcel$$1.writeString(messageProduct$$1.mImage);
            parcel$$1.writeString(messageProduct$$1.mTitle);
        }
    }

    @Override
    public MessageProduct getParcel() {
        return messageProduct$$0;
    }

    public static final Parcelable.Creator<MessageProduct$$Parcelable> CREATOR = new Parcelable.Creator<MessageProduct$$Parcelable>() {

        @Override
        public MessageProduct$$Parcelable[] newArray(int size) {
            return new MessageProduct$$Parcelable[size];
        }

        @Override
        public MessageProduct$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new MessageProduct$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };

    /**
     * Reads the identity first. An identity already stored returns that instance, and a reserved
     * one signals that the product is still under construction further up, so the read throws.
     */
    public static MessageProduct read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MessageProduct) identityCollection$$1.get(identity$$1);
        } else {
            // The empty product is stored under a reserved key before the price is read, then
            // saved under the wire identity once all four fields are set.
            int localIdentity$$1 = identityCollection$$1.reserve();
            MessageProduct messageProduct$$3 = new MessageProduct();
            identityCollection$$1.put(localIdentity$$1, messageProduct$$3);
            messageProduct$$3.mPrice = Price$$Parcelable.read(parcel$$3, identityCollection$$1);
            // The id is a long and must be read with readLong to stay aligned with writeLong
            // above; reading it as an int would shift the image and title.
            messageProduct$$3.mId = parcel$$3.readLong();
            messageProduct$$3.mImage = parcel$$3.readString();
            messageProduct$$3.mTitle = parcel$$3.readString();
            identityCollection$$1.put(identity$$1, messageProduct$$3);
            return messageProduct$$3;
        }
    }
}
