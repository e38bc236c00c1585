/*
 * Writes a Rating into an Android Parcel and rebuilds it. Each top-level write or read starts a
 * fresh IdentityCollection. The stream opens with an int identity, and an object already recorded
 * in the map is sent as that int alone and resolved to the same instance on read. A new object is
 * followed by its fields in one fixed order, which read must mirror field by field.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.threeten.bp.ZonedDateTime;

public class Rating$$Parcelable
    implements Parcelable, ParcelWrapper<Rating>
{

    private Rating rating;

    public final static Creator<Rating$$Parcelable> CREATOR = new Creator<Rating$$Parcelable>() {


        @Override
        public Rating$$Parcelable createFromParcel(Parcel parcel) {
            return new Rating$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Rating$$Parcelable[] newArray(int size) {
            return new Rating$$Parcelable[size] ;
        }

    }
    ;

    public Rating$$Parcelable(Rating rating) {
        this.rating = rating;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh map per call means identity numbers restart for each top-level parcel.
        write(rating, parcel, flags, new IdentityCollection());
    }

    public static void write(Rating rating, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(rating);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(rating));
            parcel .writeLong(rating .mFromUserId);
            parcel .writeString(rating .mOnUsername);
            parcel .writeLong(rating .mId);
            parcel .writeLong(rating .mOrderId);
            parcel .writeInt(rating .mRating);
            parcel .writeString(rating .mComment);
            parcel .writeString(rating .mFromUsername);
            // ZonedDateTime has no primitive Parcel form, so it is written as a Serializable and
            // must be read back with readSerializable and a cast in this same slot.
            parcel .writeSerializable(rating .mCreatedAt);
            parcel .writeLong(rating .mOnUserId);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public Rating getParcel() {
        return rating;
    }

    public static Rating read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Rating) identityMap .get(identity));
        } else {
            // The empty Rating is recorded under a reserved key before its fields are read; an
            // identity that is found but still reserved means a loop and makes read throw.
            int key = identityMap .reserve();
            Rating rating = new Rating();
            identityMap .put(key, rating);
            rating .mFromUserId = parcel .readLong();
            rating .mOnUsername = parcel .readString();
            rating .mId = parcel .readLong();
            rating .mOrderId = parcel .readLong();
            rating .mRating = parcel .readInt();
            rating .mComment = parcel .readString();
            rating .mFromUsername = parcel .readString();
            // The cast matches the Serializable written for mCreatedAt; any other object type in
            // this slot would fail with ClassCastException.
            rating .mCreatedAt = ((ZonedDateTime) parcel .readSerializable());
            rating .mOnUserId = parcel .readLong();
            identityMap .put(identity, rating);
            return rating;
        }
    }

}
