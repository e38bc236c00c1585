/*
 * Wraps a PayPalResult so it can travel through Android Parcels, flattening its three fields in a
 * fixed order. write and read use an IdentityCollection so that an instance already seen is
 * recorded as an integer reference instead of a second copy. writeToParcel and CREATOR each start
 * with a fresh collection. Both then hand off to the static write and read methods, which must
 * keep their field order in step.
 */
package com.valrivio.shopping.app.api.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable Data: com.valrivio.shopping.app.api.request.PayPalHelper$PayPalResult
 */
public class PayPalHelper$PayPalResult$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult> {

    /**
     * The wrapped result. Set by the constructor and returned unchanged by getParcel.
     */
    private com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult payPalResult$$0;

    public PayPalHelper$PayPalResult$$Parcelable(com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult payPalResult) {
        payPalResult$$0 = payPalResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per top-level write means identity references only refer to
        // instances within this one parcel.
        write(payPalResult$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(PayPalHelper.PayPalResult payPalResult, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means this instance has not been written yet. Any other value means only
        // that key is written, with no fields.
        int identity = identityMap.getKey(payPalResult);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The first time an instance is seen, it is registered and its key is written,
            // followed by cookie, url and type. read consumes them in exactly this order, so
            // reordering either side corrupts every later value in the parcel.
            parcel.writeInt(identityMap.put(payPalResult));
            parcel.writeString(payPalResult.mPayPalCookie);
            parcel.writeString(payPalResult.mPayPalUrl);
            parcel.writeInt(payPalResult.mPayPalType);
        }
    }

    public int describeContents() {
        return 0;
    }

    public com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult getParcel() {
        return payPalResult$$0;
    }

    public static final Parcelable.Creator<PayPalHelper$PayPalResult$$Parcelable> CREATOR = new Parcelable.Creator<PayPalHelper$PayPalResult$$Parcelable>() {

        @Override
        public PayPalHelper$PayPalResult$$Parcelable[] newArray(int size) {
            return new PayPalHelper$PayPalResult$$Parcelable[size];
        }

        @Override
        public PayPalHelper$PayPalResult$$Parcelable createFromParcel(Parcel parcel) {
            // Mirrors writeToParcel: a fresh IdentityCollection is used, so references resolve
            // only against instances read from this same parcel.
            return new PayPalHelper$PayPalResult$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity key written by write, either for a new instance or as a
        // back-reference.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key has been claimed but its object has not been registered yet, so a
            // reference to it cannot be resolved and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A key that is already known returns the instance built earlier, so shared references
            // come back as one object.
            return (com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult) identityMap.get(identity);
        }
        // A slot is reserved and the new instance is stored under it before any fields are read,
        // so a nested reference back to it would resolve.
        int key = identityMap.reserve();
        com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult payPalResult = new com.valrivio.shopping.app.api.request.PayPalHelper.PayPalResult();
        identityMap.put(key, payPalResult);
        payPalResult.mPayPalCookie = parcel.readString();
        payPalResult.mPayPalUrl = parcel.readString();
        payPalResult.mPayPalType = parcel.readInt();
        // The result is also stored under the key taken from the parcel, so later back-references
        // to that key find this instance.
        identityMap.put(identity, payPalResult);
        return payPalResult;
    }
}
