/*
 * Moves a ConversationOrder into and out of an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. The nested wrappers for Price and MessageShop join in by sharing that same collection.
 * Each object is written as an identity int followed, on first sight only, by its fields. Read
 * must consume exactly the order write produces, so a field added or moved in one must change in
 * the other.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.common.Price$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class ConversationOrder$$Parcelable implements Parcelable, ParcelWrapper<ConversationOrder> {

    private ConversationOrder conversationOrder$$0;

    public ConversationOrder$$Parcelable(ConversationOrder conversationOrder$$2) {
        conversationOrder$$0 = conversationOrder$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int i) {
        write(conversationOrder$$0, parcel$$0, i, new IdentityCollection());
    }

    /**
     * If this object is already in the collection, only its key is written, so an instance reached
     * twice in one write is sent once; for example, a shop shared by two orders in the same parcel
     * costs a single int the second time.
     */
    public static void write(ConversationOrder conversationOrder$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection$$0) {
        int identity$$0 = identityCollection$$0.getKey(conversationOrder$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the new key before any field is written, so a nested write that reaches
            // this same object emits the key instead of recursing.
            identity$$0 = identityCollection$$0.put(conversationOrder$$1);
            parcel$$1.writeInt(identity$$0);
            // The field order here (price, date, shop, status, id, flag) is the wire layout that
            // read below repeats step for step.
            Price$$Parcelable.write(conversationOrder$$1.mTotalPrice, parcel$$1, i, identityCollection$$0);
            parcel$$1.writeSerializable(conversationOrder$$1.mMessageDate);
            MessageShop$$Parcelable.write(conversationOrder$$1.mShop, parcel$$1, i, identityCollection$$0);
            // The enum travels as its constant name, not its API string, so MARK_AS_PAID is
            // written rather than marked_as_paid; a null status becomes a null string.
            parcel$$1.writeString(conversationOrder$$1.mOrderStatus != null ? conversationOrder$$1.mOrderStatus.name() : null);
            parcel$$1.writeLong(conversationOrder$$1.mOrderId);
            // The boolean is stored as 1 or 0, and read treats only 1 as true.
            parcel$$1.writeInt(conversationOrder$$1.mIsPurchase ? 1 : 0);
        }
    }

    @Override
    public ConversationOrder getParcel() {
        return conversationOrder$$0;
    }

    public static final Parcelable.Creator<ConversationOrder$$Parcelable> CREATOR = new Parcelable.Creator<ConversationOrder$$Parcelable>() {

        @Override
        public ConversationOrder$$Parcelable[] newArray(int size) {
            return new ConversationOrder$$Parcelable[size];
        }

        @Override
        public ConversationOrder$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ConversationOrder$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };

    /**
     * Reads one identity int. A known identity returns the object already built in this pass;
     * otherwise a new instance is filled from the fields that follow.
     */
    public static ConversationOrder read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A reserved identity means the object is still being built higher up in the same
            // read, so returning it would hand back a half-filled instance.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ConversationOrder) identityCollection$$1.get(identity$$1);
        } else {
            // The instance is registered under a reserved local key before its fields are read. It
            // is then stored under the wire identity at the end, so a later reference with that
            // identity in this pass resolves to it.
            int localIdentity$$1 = identityCollection$$1.reserve();
            ConversationOrder conversationOrder$$3 = new ConversationOrder();
            identityCollection$$1.put(localIdentity$$1, conversationOrder$$3);
            conversationOrder$$3.mTotalPrice = Price$$Parcelable.read(parcel$$3, identityCollection$$1);
            conversationOrder$$3.mMessageDate = (ZonedDateTime) parcel$$3.readSerializable();
            conversationOrder$$3.mShop = MessageShop$$Parcelable.read(parcel$$3, identityCollection$$1);
            String orderStatus$$0 = parcel$$3.readString();
            // valueOf expects a constant name in the form written above; a name that matches no
            // constant throws IllegalArgumentException.
            conversationOrder$$3.mOrderStatus = orderStatus$$0 == null ? null : OrderPurchaseStatus.valueOf(orderStatus$$0);
            conversationOrder$$3.mOrderId = parcel$$3.readLong();
            conversationOrder$$3.mIsPurchase = parcel$$3.readInt() == 1;
            identityCollection$$1.put(identity$$1, conversationOrder$$3);
            return conversationOrder$$3;
        }
    }
}
