/*
 * Wraps a MessageShop as a Parcelable. writeToParcel and CREATOR begin with a new
 * IdentityCollection, and the static write and read pass the caller's collection down to the
 * HolidayDate wrapper for the two holiday dates. A shop is written as an identity int, then, on
 * first sight, its subdomain, holiday start, id, holiday end and title. Read walks the same
 * sequence.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageShop$$Parcelable implements Parcelable, ParcelWrapper<MessageShop> {

    private MessageShop messageShop$$0;

    public MessageShop$$Parcelable(MessageShop messageShop$$2) {
        messageShop$$0 = messageShop$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int i) {
        write(messageShop$$0, parcel$$0, i, new IdentityCollection());
    }

    /**
     * If the collection already has this shop, only its key is written, so one shop shared by
     * several orders in a single write is stored once.
     */
    public static void write(MessageShop messageShop$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(messageShop$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            identity$$0 = identityCollection$$0.put(messageShop$$1);
            parcel$$1.writeInt(identity$$0);
            parcel$$1.writeString(messageShop$$1.mSubdomain);
            // Both dates share one collection. If from and to are the same HolidayDate object, the
            // second write emits only its key, and read restores a single shared instance.
            HolidayDate$$Parcelable.write(messageShop$$1.mHolidayFromDate, parcel$$1, i, identityCollection$$0);
            parcel$$1.writeLong(messageShop$$1.mShopId);
            HolidayDate$$Parcelable.write(messageShop$$1.mHolidayToDate, parcel$$1, i, identityCollection$$0);
            parcel$$1.writeString(messageShop$$1.mTitle);
        }
    }

    @Override
    public MessageShop getParcel() {
        return messageShop$$0;
    }

    public static final Parcelable.Creator<MessageShop$$Parcelable> CREATOR = new Parcelable.Creator<MessageShop$$Parcelable>() {

        @Override
        public MessageShop$$Parcelable[] newArray(int size) {
            return new MessageShop$$Parcelable[size];
        }

        @Override
        public MessageShop$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new MessageShop$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };

    /**
     * Reads the identity and returns an instance already built in this pass. A reserved identity
     * means that shop is still being filled higher up, and reading stops with an exception.
     */
    public static MessageShop read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MessageShop) identityCollection$$1.get(identity$$1);
        } else {
            // Storing the instance under a reserved key before reading lets nested reads proceed;
            // the final put files it under the wire identity for later references.
            int localIdentity$$1 = identityCollection$$1.reserve();
            MessageShop messageShop$$3 = new MessageShop();
            identityCollection$$1.put(localIdentity$$1, messageShop$$3);
            messageShop$$3.mSubdomain = parcel$$3.readString();
            messageShop$$3.mHolidayFromDate = HolidayDate$$Parcelable.read(parcel$$3, identityCollection$$1);
            messageShop$$3.mShopId = parcel$$3.readLong();
            // The holiday end is read after the id, matching write, and comes back through the
            // shared collection.
            messageShop$$3.mHolidayToDate = HolidayDate$$Parcelable.read(parcel$$3, identityCollection$$1);
            messageShop$$3.mTitle = parcel$$3.readString();
            identityCollection$$1.put(identity$$1, messageShop$$3);
            return messageShop$$3;
        }
    }
}
