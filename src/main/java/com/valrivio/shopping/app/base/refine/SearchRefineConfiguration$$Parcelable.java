/*
 * Turns a SearchRefineConfiguration into a flat sequence of ints and strings in an Android Parcel,
 * and builds a new instance back from it. It wraps the object so it can go wherever a Parcelable
 * is expected. write and read walk the fields in one fixed order with the same null and size
 * markers, so any change to one must be mirrored in the other. Both pass one IdentityCollection
 * through every nested wrapper call, so a SearchRefineConfiguration met again in the same parcel
 * is written only as its integer identity. writeToParcel and the CREATOR's createFromParcel are
 * the entry points, and each starts with a new identity map.
 */
package com.valrivio.shopping.app.base.refine;

import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.category.Category$$Parcelable;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory$$Parcelable;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchRefineConfiguration$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.base.refine.SearchRefineConfiguration>
{



    /**
     * The wrapped instance: either the one handed to the constructor for writing, or the one
     * rebuilt by read inside createFromParcel; getParcel returns it.
     */
    private com.valrivio.shopping.app.base.refine.SearchRefineConfiguration searchRefineConfiguration$$0;


    @SuppressWarnings("unchecked")
    public SearchRefineConfiguration$$Parcelable(com.valrivio.shopping.app.base.refine.SearchRefineConfiguration searchRefineConfiguration$$2) {
        searchRefineConfiguration$$0 = searchRefineConfiguration$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per top-level write makes identities start over for each
        // parcel; the same map is then passed into every nested write so they share one numbering.
        write(searchRefineConfiguration$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Writes the identity int first and, only for an object not yet seen in this parcel, every
     * field after it; read expects exactly this sequence.
     */
    public static void write(com.valrivio.shopping.app.base.refine.SearchRefineConfiguration searchRefineConfiguration$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        int identity$$2 = identityMap$$0.getKey(searchRefineConfiguration$$1);
        // Already written earlier in this parcel: emit only its identity, which read resolves to
        // the instance it already built, so the fields are not repeated and a reference cycle
        // cannot recurse forever.
        if (identity$$2 != (-1)) {
            parcel$$1.writeInt(identity$$2);
        } else {
            // Registering before the fields are written means a nested object pointing back to
            // this configuration writes just this identity instead of recursing.
            int identity$$3 = identityMap$$0.put(searchRefineConfiguration$$1);
            parcel$$1.writeInt(identity$$3);
            // Nullable Integer encoding: null is the single int -1, otherwise a 1 followed by the
            // value; for example mPriceMin 250 becomes the ints 1, 250. read only checks whether
            // the marker is negative.
            if (searchRefineConfiguration$$1.mPriceMin == null) {
                parcel$$1.writeInt((-1));
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(searchRefineConfiguration$$1.mPriceMin.intValue());
            }
            // Nested model objects are delegated to their own wrappers with the same flags and
            // identity map, and each consumes its own part of the parcel in this position.
            DeepLinkExtras$$Parcelable.write(searchRefineConfiguration$$1.mDeepLinkExtras, parcel$$1, flags$$0, identityMap$$0);
            ShopCategory$$Parcelable.write(searchRefineConfiguration$$1.mShopCategoryId, parcel$$1, flags$$0, identityMap$$0);
            // List encoding: -1 for a null list, otherwise the size followed by each element; an
            // empty list writes 0 and reads back as an empty ArrayList rather than null.
            if (searchRefineConfiguration$$1.mPaymentMethodIdList == null) {
                parcel$$1.writeInt((-1));
            } else {
                parcel$$1.writeInt(searchRefineConfiguration$$1.mPaymentMethodIdList.size());
                for (com.valrivio.shopping.app.base.refine.RefinePaymentProperty refinePaymentProperty$$1 : searchRefineConfiguration$$1.mPaymentMethodIdList) {
                    RefinePaymentProperty$$Parcelable.write(refinePaymentProperty$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            if (searchRefineConfiguration$$1.mMailableInOption == null) {
                parcel$$1.writeInt((-1));
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(searchRefineConfiguration$$1.mMailableInOption.intValue());
            }
            // writeString keeps null distinct from an empty string, so these fields need no
            // separate marker.
            parcel$$1.writeString(searchRefineConfiguration$$1.mShippingToForFree);
            parcel$$1.writeString(searchRefineConfiguration$$1.mShopId);
            Category$$Parcelable.write(searchRefineConfiguration$$1.mCategory, parcel$$1, flags$$0, identityMap$$0);
            parcel$$1.writeString(searchRefineConfiguration$$1.mInSpecial);
            parcel$$1.writeString(searchRefineConfiguration$$1.mLocation);
            parcel$$1.writeString(searchRefineConfiguration$$1.mShopSubdomain);
            parcel$$1.writeString(searchRefineConfiguration$$1.mInSale);
            parcel$$1.writeString(searchRefineConfiguration$$1.mSearchTerm);
            if (searchRefineConfiguration$$1.mLanguages == null) {
                parcel$$1.writeInt((-1));
            } else {
                parcel$$1.writeInt(searchRefineConfiguration$$1.mLanguages.size());
                for (java.lang.String obj$$2 : searchRefineConfiguration$$1.mLanguages) {
                    parcel$$1.writeString(obj$$2);
                }
            }
            if (searchRefineConfiguration$$1.mRefineColorProperties == null) {
                parcel$$1.writeInt((-1));
            } else {
                parcel$$1.writeInt(searchRefineConfiguration$$1.mRefineColorProperties.size());
                for (com.valrivio.shopping.app.base.refine.RefineColorProperty refineColorProperty$$1 : searchRefineConfiguration$$1.mRefineColorProperties) {
                    RefineColorProperty$$Parcelable.write(refineColorProperty$$1, parcel$$1, flags$$0, identityMap$$0);
                }
            }
            parcel$$1.writeString(searchRefineConfiguration$$1.mShippingTo);
            // The enum is stored by its constant name, and read turns it back with Enum.valueOf,
            // so renaming a SortOrderObject.Value constant changes what this writes and what read
            // accepts.
            parcel$$1.writeString(searchRefineConfiguration$$1.mSortOrder == null ? (java.lang.String) null : searchRefineConfiguration$$1.mSortOrder.name());
            if (searchRefineConfiguration$$1.mPriceMax == null) {
                parcel$$1.writeInt((-1));
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(searchRefineConfiguration$$1.mPriceMax.intValue());
            }
            parcel$$1.writeString(searchRefineConfiguration$$1.mExpressShipping);
        }
    }

    @Override
    public com.valrivio.shopping.app.base.refine.SearchRefineConfiguration getParcel() {
        return searchRefineConfiguration$$0;
    }

    /**
     * Mirror of write: reads the identity int and, for a new identity, the fields in the same
     * order, returning either a cached or a newly built instance.
     */
    public static com.valrivio.shopping.app.base.refine.SearchRefineConfiguration read(android.os.Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$0 = parcel$$3.readInt();
        // A known identity is either finished, so the cached object is returned, or only reserved,
        // meaning its fields are still being read further up the call chain.
        if (identityMap$$1.containsKey(identity$$0)) {
            if (identityMap$$1.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.valrivio.shopping.app.base.refine.SearchRefineConfiguration) identityMap$$1.get(identity$$0);
        }
        // The empty instance is created with the no-arg constructor and registered before any
        // field is read, so a nested read that refers back to this identity receives this same
        // object.
        int identity$$1 = identityMap$$1.reserve();
        com.valrivio.shopping.app.base.refine.SearchRefineConfiguration searchRefineConfiguration$$3 = new com.valrivio.shopping.app.base.refine.SearchRefineConfiguration();
        identityMap$$1.put(identity$$1, searchRefineConfiguration$$3);
        // Only the sign of the marker matters; a non-negative marker means the next int is the
        // value.
        if (parcel$$3.readInt() < 0) {
            searchRefineConfiguration$$3.mPriceMin = null;
        } else {
            searchRefineConfiguration$$3.mPriceMin = parcel$$3.readInt();
        }
        searchRefineConfiguration$$3.mDeepLinkExtras = DeepLinkExtras$$Parcelable.read(parcel$$3, identityMap$$1);
        searchRefineConfiguration$$3.mShopCategoryId = ShopCategory$$Parcelable.read(parcel$$3, identityMap$$1);
        // Element count written by write; a negative count restores null, and 0 gives an empty
        // list.
        int int$$0 = parcel$$3.readInt();
        java.util.ArrayList<com.valrivio.shopping.app.base.refine.RefinePaymentProperty> list$$0;
        if (int$$0 < 0) {
            list$$0 = null;
        } else {
            // The list is presized to the count because exactly that many elements follow.
            list$$0 = new java.util.ArrayList<com.valrivio.shopping.app.base.refine.RefinePaymentProperty>(int$$0);
            
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                com.valrivio.shopping.app.base.refine.RefinePaymentProperty refinePaymentProperty$$0;
                refinePaymentProperty$$0 = RefinePaymentProperty$$Parcelable.read(parcel$$3, identityMap$$1);
                list$$0.add(refinePaymentProperty$$0);
            }
        }
        // The concrete ArrayList is stored in the List-typed field; the cast is only a widening of
        // the declared type.
        searchRefineConfiguration$$3.mPaymentMethodIdList = (java.util.List<com.valrivio.shopping.app.base.refine.RefinePaymentProperty>) list$$0;
        if (parcel$$3.readInt() < 0) {
            searchRefineConfiguration$$3.mMailableInOption = null;
        } else {
            searchRefineConfiguration$$3.mMailableInOption = parcel$$3.readInt();
        }
        searchRefineConfiguration$$3.mShippingToForFree = parcel$$3.readString();
        searchRefineConfiguration$$3.mShopId = parcel$$3.readString();
        searchRefineConfiguration$$3.mCategory = Category$$Parcelable.read(parcel$$3, identityMap$$1);
        searchRefineConfiguration$$3.mInSpecial = parcel$$3.readString();
        searchRefineConfiguration$$3.mLocation = parcel$$3.readString();
        searchRefineConfiguration$$3.mShopSubdomain = parcel$$3.readString();
        searchRefineConfiguration$$3.mInSale = parcel$$3.readString();
        searchRefineConfiguration$$3.mSearchTerm = parcel$$3.readString();
        int int$$2 = parcel$$3.readInt();
        java.util.ArrayList<java.lang.String> list$$1;
        if (int$$2 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new java.util.ArrayList<java.lang.String>(int$$2);
            
            for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                java.lang.String string$$0;
                string$$0 = parcel$$3.readString();
                list$$1.add(string$$0);
            }
        }
        searchRefineConfiguration$$3.mLanguages = (java.util.List<java.lang.String>) list$$1;
        int int$$4 = parcel$$3.readInt();
        java.util.ArrayList<com.valrivio.shopping.app.base.refine.RefineColorProperty> list$$2;
        if (int$$4 < 0) {
            list$$2 = null;
        } else {
            list$$2 = new java.util.ArrayList<com.valrivio.shopping.app.base.refine.RefineColorProperty>(int$$4);
            
            for (int int$$5 = 0; int$$5 < int$$4; int$$5++) {
                com.valrivio.shopping.app.base.refine.RefineColorProperty refineColorProperty$$0;
                refineColorProperty$$0 = RefineColorProperty$$Parcelable.read(parcel$$3, identityMap$$1);
                list$$2.add(refineColorProperty$$0);
            }
        }
        searchRefineConfiguration$$3.mRefineColorProperties = (java.util.List<com.valrivio.shopping.app.base.refine.RefineColorProperty>) list$$2;
        searchRefineConfiguration$$3.mShippingTo = parcel$$3.readString();
        java.lang.String string$$1;
        string$$1 = parcel$$3.readString();
        // A null name restores a null sort order; a name with no matching constant makes
        // Enum.valueOf throw IllegalArgumentException and the read stops.
        searchRefineConfiguration$$3.mSortOrder = string$$1 == null ? (com.valrivio.shopping.app.base.refine.SortOrderObject.Value) null : Enum.valueOf(com.valrivio.shopping.app.base.refine.SortOrderObject.Value.class, string$$1);
        if (parcel$$3.readInt() < 0) {
            searchRefineConfiguration$$3.mPriceMax = null;
        } else {
            searchRefineConfiguration$$3.mPriceMax = parcel$$3.readInt();
        }
        searchRefineConfiguration$$3.mExpressShipping = parcel$$3.readString();
        // The finished object is also stored under the identity value read at the start of this
        // call.
        identityMap$$1.put(identity$$0, searchRefineConfiguration$$3);
        return searchRefineConfiguration$$3;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by reflection to rebuild the wrapper on the
     * receiving side.
     */
    public static final android.os.Parcelable.Creator<com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable > CREATOR = new Creator<com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable >() {


        @Override
        public com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each top-level read gets its own identity map, matching the new map that
            // writeToParcel uses per write.
            return new com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable (read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable [] newArray(int size$$0) {
            // Required by Parcelable.Creator for reading arrays; the slots start out null.
            return new com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable [size$$0];
        }

    };

}
