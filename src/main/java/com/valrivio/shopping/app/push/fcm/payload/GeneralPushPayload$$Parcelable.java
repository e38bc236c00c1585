/*
 * Converts a GeneralPushPayload to and from an Android Parcel so it can travel as an intent extra
 * through Parcels.wrap and unwrap. writeToParcel and CREATOR each start a fresh IdentityCollection
 * and delegate to the static write and read. The write and read helpers of the nested style
 * classes join in and share that same collection. Because a Parcel stores no field names, the
 * field order in write and read must match exactly. Adding, removing or reordering a field on one
 * side only shifts every later value.
 */
package com.valrivio.shopping.app.push.fcm.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.push.fcm.payload.styles.BigPictureStyle$$Parcelable;
import com.valrivio.shopping.app.push.fcm.payload.styles.BigTextStyle$$Parcelable;
import com.valrivio.shopping.app.push.fcm.payload.styles.InboxStyle$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GeneralPushPayload$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload> {

    /**
     * The wrapped payload, which getParcel returns.
     */
    private com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload generalPushPayload$$0;

    public GeneralPushPayload$$Parcelable(com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload generalPushPayload$$2) {
        generalPushPayload$$0 = generalPushPayload$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection for each top-level write means identity numbers are shared only
        // within one parcel operation.
        write(generalPushPayload$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload generalPushPayload$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet written. Otherwise only the earlier identity
        // number is written, so an object reached twice is stored once.
        int identity$$0 = identityMap$$0.getKey(generalPushPayload$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns and records a new identity number. It goes in ahead of the fields, so
            // read can use this leading number to recognise later repeats.
            parcel$$1.writeInt(identityMap$$0.put(generalPushPayload$$1));
            // The fields follow in a fixed order that read mirrors line for line.
            parcel$$1.writeInt(generalPushPayload$$1.mOptionalStyle);
            // Each style object goes through its own class's write with the same flags and
            // identity map, so identity numbers stay unique across the whole payload.
            BigTextStyle$$Parcelable.write(generalPushPayload$$1.mBigTextStyle, parcel$$1, flags, identityMap$$0);
            parcel$$1.writeString(generalPushPayload$$1.mContentSubText);
            BigPictureStyle$$Parcelable.write(generalPushPayload$$1.mBigPictureStyle, parcel$$1, flags, identityMap$$0);
            parcel$$1.writeString(generalPushPayload$$1.mContentText);
            parcel$$1.writeString(generalPushPayload$$1.mContentTitle);
            parcel$$1.writeString(generalPushPayload$$1.mTickerText);
            parcel$$1.writeString(generalPushPayload$$1.mActionDeepLinkUrl);
            InboxStyle$$Parcelable.write(generalPushPayload$$1.mInboxStyle, parcel$$1, flags, identityMap$$0);
            parcel$$1.writeString(generalPushPayload$$1.mActionDirectActivity);
            // Booleans are written as the ints 1 or 0.
            parcel$$1.writeInt(generalPushPayload$$1.mIsFromDeepLink ? 1 : 0);
            parcel$$1.writeString(generalPushPayload$$1.mGaLabel);
            parcel$$1.writeInt(generalPushPayload$$1.mNrTokens);
            parcel$$1.writeString(generalPushPayload$$1.mIntendedPlatform);
            parcel$$1.writeString(generalPushPayload$$1.mGaCampaign);
            parcel$$1.writeString(generalPushPayload$$1.mUniqueId);
            parcel$$1.writeInt(generalPushPayload$$1.mNotificationId);
            parcel$$1.writeString(generalPushPayload$$1.mGaCategory);
            parcel$$1.writeInt(generalPushPayload$$1.mWorkerPush ? 1 : 0);
            parcel$$1.writeInt(generalPushPayload$$1.mWithDefaultSound ? 1 : 0);
            parcel$$1.writeString(generalPushPayload$$1.mIntendedUserId);
        }
    }

    @Override
    public com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload getParcel() {
        return generalPushPayload$$0;
    }

    public static com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        // The first int is the identity number from write. If it is already known, the earlier
        // instance is returned and no field data follows for it in the parcel.
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved identity means that object is still being built further up this same
            // read, which is a cycle this read cannot resolve, so it throws.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and " + "deseralization cannot continue.  This error is most likely due to using " + "@ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload) identityMap$$1.get(identity$$1);
        } else {
            // A slot is reserved before construction, and the empty instance is stored under it
            // before its fields are read.
            int key$$3 = identityMap$$1.reserve();
            com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload generalPushPayload$$3 = new com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload();
            identityMap$$1.put(key$$3, generalPushPayload$$3);
            generalPushPayload$$3.mOptionalStyle = parcel$$3.readInt();
            generalPushPayload$$3.mBigTextStyle = BigTextStyle$$Parcelable.read(parcel$$3, identityMap$$1);
            generalPushPayload$$3.mContentSubText = parcel$$3.readString();
            generalPushPayload$$3.mBigPictureStyle = BigPictureStyle$$Parcelable.read(parcel$$3, identityMap$$1);
            generalPushPayload$$3.mContentText = parcel$$3.readString();
            generalPushPayload$$3.mContentTitle = parcel$$3.readString();
            generalPushPayload$$3.mTickerText = parcel$$3.readString();
            generalPushPayload$$3.mActionDeepLinkUrl = parcel$$3.readString();
            generalPushPayload$$3.mInboxStyle = InboxStyle$$Parcelable.read(parcel$$3, identityMap$$1);
            generalPushPayload$$3.mActionDirectActivity = parcel$$3.readString();
            // Only an int of exactly 1 becomes true; any other value reads as false.
            generalPushPayload$$3.mIsFromDeepLink = parcel$$3.readInt() == 1;
            generalPushPayload$$3.mGaLabel = parcel$$3.readString();
            generalPushPayload$$3.mNrTokens = parcel$$3.readInt();
            generalPushPayload$$3.mIntendedPlatform = parcel$$3.readString();
            generalPushPayload$$3.mGaCampaign = parcel$$3.readString();
            generalPushPayload$$3.mUniqueId = parcel$$3.readString();
            generalPushPayload$$3.mNotificationId = parcel$$3.readInt();
            generalPushPayload$$3.mGaCategory = parcel$$3.readString();
            generalPushPayload$$3.mWorkerPush = parcel$$3.readInt() == 1;
            generalPushPayload$$3.mWithDefaultSound = parcel$$3.readInt() == 1;
            generalPushPayload$$3.mIntendedUserId = parcel$$3.readString();
            // The finished object is also stored under the identity number taken from the parcel,
            // which is the number any later repeat in the same parcel will carry.
            identityMap$$1.put(identity$$1, generalPushPayload$$3);
            return generalPushPayload$$3;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags are
        // reported.
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild the wrapper from a Parcel. Each call starts its own
     * IdentityCollection, matching writeToParcel.
     */
    public static final Creator<com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload$$Parcelable>() {
        @Override
        public com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload$$Parcelable[size];
        }

        @Override
        public com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}
