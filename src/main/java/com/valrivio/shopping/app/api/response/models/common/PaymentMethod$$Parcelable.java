/*
 * Lets a PaymentMethod travel through an Android Parcel by writing and reading its fields with an
 * IdentityCollection that records instances already in the stream. The public entry points,
 * writeToParcel and CREATOR, each start a new table. The static write and read take one in and
 * hand it to BankData$$Parcelable for the nested bank data. Field order in read must mirror write,
 * since the Parcel holds only values in sequence.
 */
package com.valrivio.shopping.app.api.response.models.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PaymentMethod$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.common.PaymentMethod>
{

    /**
     * Each rebuild starts its own identity table, so back-references resolve only within one
     * payload.
     */
    public static final Parcelable.Creator<PaymentMethod$$Parcelable> CREATOR = new Parcelable.Creator<PaymentMethod$$Parcelable>() {


        public PaymentMethod$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new PaymentMethod$$Parcelable(PaymentMethod$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public PaymentMethod$$Parcelable[] newArray(int size) {
            return new PaymentMethod$$Parcelable[size] ;
        }

    }
    ;
    private com.valrivio.shopping.app.api.response.models.common.PaymentMethod paymentMethod$$0;

    public PaymentMethod$$Parcelable(com.valrivio.shopping.app.api.response.models.common.PaymentMethod paymentMethod$$2) {
        paymentMethod$$0 = paymentMethod$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        com.valrivio.shopping.app.api.response.models.common.PaymentMethod paymentMethod$$1 = paymentMethod$$0;
        write(paymentMethod$$1, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the instance's identity. If the instance was already written with this table, nothing
     * else follows. On first sight it writes the payment URL, the bank data through its wrapper,
     * the extra info and then the title.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.common.PaymentMethod paymentMethod$$2, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0 .getKey(paymentMethod$$2);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(paymentMethod$$2));
            parcel$$1 .writeString(paymentMethod$$2 .mPaymentUrl);
            // Shares the identity table, so one BankData instance referenced twice is written in
            // full only once.
            com.valrivio.shopping.app.api.response.models.common.BankData$$Parcelable.write(paymentMethod$$2 .mBankData, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(paymentMethod$$2 .mExtraInfo);
            parcel$$1 .writeString(paymentMethod$$2 .mTitle);
        }
    }

    public com.valrivio.shopping.app.api.response.models.common.PaymentMethod getParcel() {
        return paymentMethod$$0;
    }

    /**
     * A known identity returns the stored object without reading fields. A reserved identity means
     * a reference back to an object still under construction, and this method throws instead of
     * returning a half-built object.
     */
    public static com.valrivio.shopping.app.api.response.models.common.PaymentMethod read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.api.response.models.common.PaymentMethod) identityMap$$1 .get(identity$$1));
        }
        // Registers the new empty object under a reserved key before the nested BankData read. At
        // the end it is stored under the stream identity for later back-references.
        int key$$0 = identityMap$$1 .reserve();
        com.valrivio.shopping.app.api.response.models.common.PaymentMethod paymentMethod$$4 = new com.valrivio.shopping.app.api.response.models.common.PaymentMethod();
        identityMap$$1 .put(key$$0, paymentMethod$$4);
        // Reads URL, bank data, extra info and title, matching the order in write.
        paymentMethod$$4 .mPaymentUrl = parcel$$3 .readString();
        paymentMethod$$4 .mBankData = com.valrivio.shopping.app.api.response.models.common.BankData$$Parcelable.read(parcel$$3, identityMap$$1);
        paymentMethod$$4 .mExtraInfo = parcel$$3 .readString();
        paymentMethod$$4 .mTitle = parcel$$3 .readString();
        identityMap$$1 .put(identity$$1, paymentMethod$$4);
        return paymentMethod$$4;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return  0;
    }

}
