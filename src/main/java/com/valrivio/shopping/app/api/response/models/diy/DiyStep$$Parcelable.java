/*
 * Flattens a DiyStep into an Android Parcel and rebuilds it, so a step can be passed around as a
 * Parcelable. The static write and read methods walk the same field sequence and follow mLastStep
 * recursively. Both share one IdentityCollection per top-level call, so an instance reached twice
 * is written in full once and afterwards only as its integer key. writeToParcel and CREATOR each
 * start with a new collection, so keys only mean something inside a single parcel.
 */
package com.valrivio.shopping.app.api.response.models.diy;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DiyStep$$Parcelable implements Parcelable, ParcelWrapper<DiyStep>
{
    private DiyStep diyStep$$0;

    public DiyStep$$Parcelable(DiyStep diyStep)
    {
        this.diyStep$$0 = diyStep;
    }

    public static final Parcelable.Creator<DiyStep$$Parcelable> CREATOR = new Parcelable.Creator<DiyStep$$Parcelable>()
    {
        public DiyStep$$Parcelable createFromParcel(Parcel parcel)
        {
            return new DiyStep$$Parcelable(DiyStep$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public DiyStep$$Parcelable[] newArray(int size)
        {
            return new DiyStep$$Parcelable[size];
        }
    };

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(diyStep$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DiyStep diyStep, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A key other than -1 means this instance was already written in this pass, so only its
        // key is emitted and the reader returns the earlier object.
        int identity = identityCollection.getKey(diyStep);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // Fields must stay in exactly this order because read consumes them by position. The
            // spanned description goes through CharSequenceParcelConverter rather than writeString
            // because the field is a CharSequence.
            parcel.writeInt(identityCollection.put(diyStep));
            parcel.writeString(diyStep.mImageUrl);
            new CharSequenceParcelConverter().toParcel(diyStep.mSpannedDescription, parcel);
            parcel.writeString(diyStep.mAltText);
            parcel.writeString(diyStep.mDescription);
            // The linked step is written with the same collection, so a chain of steps is
            // serialized depth-first and a step already in the chain collapses to its key.
            write(diyStep.mLastStep, parcel, flags, identityCollection);
        }
    }

    public DiyStep getParcel()
    {
        return diyStep$$0;
    }

    public static DiyStep read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity))
        {
            // Per the exception message, a key that is still reserved belongs to an instance whose
            // fields are still being read, so it cannot be handed out.
            if (identityCollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (DiyStep)identityCollection.get(identity);
        }
        // The empty instance is registered before its fields are read, so nested reads such as
        // mLastStep see this slot as taken.
        int reservation = identityCollection.reserve();
        DiyStep diyStep = new DiyStep();
        identityCollection.put(reservation, diyStep);
        diyStep.mImageUrl = parcel.readString();
        diyStep.mSpannedDescription = new CharSequenceParcelConverter().fromParcel(parcel);
        diyStep.mAltText = parcel.readString();
        diyStep.mDescription = parcel.readString();
        diyStep.mLastStep = read(parcel, identityCollection);
        // Registers the object under the key read from the parcel, so later references to that key
        // resolve to it.
        identityCollection.put(identity, diyStep);
        return diyStep;
    }
}
