/*
 * Moves a MyListingsSearchConfig across an Android Parcel. CREATOR rebuilds a wrapper through the
 * static read, and writeToParcel delegates to the static write. Each pass shares one
 * IdentityCollection, so an instance already handled in that pass travels only as its integer key.
 * Fields go out in a fixed order, filter state name then search text, and read must consume them
 * in that same order.
 */
package com.valrivio.shopping.app.bussiness.mylisting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MyListingsSearchConfig$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig>
{

    private com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig myListingsSearchConfig;
    public final static Parcelable.Creator<com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig$$Parcelable> CREATOR = new Creator<com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig$$Parcelable>() {


        public com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read keeps keys from separate parcels
            // apart.
            return new com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig$$Parcelable[] newArray(int size) {
            return new com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig$$Parcelable[size] ;
        }

    }
    ;

    public MyListingsSearchConfig$$Parcelable(com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig config) {
        myListingsSearchConfig = config;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(myListingsSearchConfig, parcel, flags, new IdentityCollection());
    }

    public static void write(com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig config, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet recorded; any other value means this config was
        // already written in this pass, so only its key is written.
        int identity = identityMap .getKey(config);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            // put records the instance and returns its new key, written ahead of the fields so
            // read can register the object under the same key.
            parcel .writeInt(identityMap .put(config));
            MyListingsFilterState mylistingsFilterState = config .mListingsFilterState;
            // The enum travels by constant name, with null kept as a null string.
            parcel .writeString(((mylistingsFilterState) == null?null:mylistingsFilterState.name()));
            parcel .writeString(config .mSearch);
        }
    }

    public com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig getParcel() {
        return myListingsSearchConfig;
    }

    public int describeContents() {
        return 0;
    }

    public static com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // A known key points back to an object read earlier in this pass; if that key is still
        // only reserved, the object is mid-construction and cannot be handed out.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig) identityMap .get(identity));
        } else {
            int realIdentity = identityMap .reserve();
            com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig config = new com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig();
            identityMap .put(realIdentity, config);
            String filterStateName = parcel .readString();
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            config .mListingsFilterState = ((filterStateName) == null?null:MyListingsFilterState.valueOf(filterStateName));
            config .mSearch = parcel .readString();
            identityMap .put(identity , config);
            return config;
        }
    }

}
