/*
 * Lets an AuthenticationResponse travel through an Android Parcel by wrapping it and writing its
 * fields in a fixed order: session id, remember-me token, status name, an id presence marker with
 * the id, then platform. read must consume values in exactly that order, and CREATOR wraps what
 * read returns. Both directions share an IdentityCollection, so an instance met twice in one
 * parcel is stored once and later referred to by its integer key.
 */
package com.valrivio.shopping.app.api.response.models.auth;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AuthenticationResponse$$Parcelable
        implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse>
{

    /**
     * The wrapped response, handed out unchanged by getParcel.
     */
    private com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse response;

    public AuthenticationResponse$$Parcelable(com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse response$$2) {
        response = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection for each top-level write, so keys start over in every parcel.
        write(response, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Static so that other wrappers can embed this record while passing in their own identity
     * collection.
     */
    public static void write(com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse response$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identity$$0) {
        int key$$0 = identity$$0.getKey(response$$1);
        // Already written earlier in this parcel, so only its key is written, and read returns
        // that same instance.
        if(key$$0 != -1) {
            parcel$$1.writeInt(key$$0);
        }else {
            // New instance: it is registered and its assigned key is written first, which is how
            // read tells a new record from a reference.
            parcel$$1.writeInt(identity$$0.put(response$$1));
            parcel$$1.writeString(response$$1.mSid);
            parcel$$1.writeString(response$$1.mRememberMeToken);
            com.valrivio.shopping.app.api.response.models.auth.FacebookStatus facebooks$$0 = response$$1.mStatus;
            // The enum is stored by its constant name; a null status is written as a null string.
            String fStatusOutput$$0 = (facebooks$$0 == null)?null:facebooks$$0.name();
            parcel$$1.writeString(fStatusOutput$$0);
            if(response$$1.mId == null) {
                // -1 marks a null id; read treats any value >= 0 as present, so 1 is followed by
                // the long value.
                parcel$$1.writeInt(-1);
            }else {
                parcel$$1.writeInt(1);
                parcel$$1.writeLong(response$$1.mId);
            }
            parcel$$1.writeString(response$$1.mPlatform);
        }
    }

    @Override
    public com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse getParcel() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse read(Parcel parcel$$2, IdentityCollection identity$$1) {
        int key$$1 = parcel$$2.readInt();
        if(identity$$1.containsKey(key$$1)) {
            // A reserved key belongs to an object still being built, so meeting it again means a
            // reference loop that cannot be resolved.
            if(identity$$1.isReserved(key$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse) identity$$1.get(key$$1);
        }
        // Reserves a slot and stores the empty instance before any fields are read, so nested
        // reads see it as under construction.
        int reserve$$0 = identity$$1.reserve();
        com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse response$$0 = new com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse();
        identity$$1.put(reserve$$0, response$$0);
        response$$0.mSid = parcel$$2.readString();
        response$$0.mRememberMeToken = parcel$$2.readString();
        String facebookStatus$$1 = parcel$$2.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name is not a FacebookStatus
        // constant.
        response$$0.mStatus = (facebookStatus$$1 == null)?null:Enum.valueOf(com.valrivio.shopping.app.api.response.models.auth.FacebookStatus.class, facebookStatus$$1);
        boolean bool$$0 = parcel$$2.readInt() >= 0;
        response$$0.mId = (bool$$0)?Long.valueOf(parcel$$2.readLong()):null;
        response$$0.mPlatform = parcel$$2.readString();
        // Registers the object under the key read from the parcel, so later references to it
        // resolve to this instance.
        identity$$1.put(key$$1, response$$0);
        return response$$0;
    }

    public static final Parcelable.Creator<com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable>() {

        @Override
        public com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable[size];
        }

        @Override
        public com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }
    };

}
