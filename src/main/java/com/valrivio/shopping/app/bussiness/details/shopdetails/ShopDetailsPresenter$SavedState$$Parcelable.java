/*
 * Wraps a ShopDetailsPresenter.SavedState so Android can put it in a Parcel and rebuild it later,
 * using Parceler's IdentityCollection so that each instance is written only once. write emits an
 * identity int and then, only for an instance not yet seen in this pass, the shop details and the
 * refine configuration through their own wrappers. read consumes the same sequence in the same
 * order, so any change to one method must be mirrored in the other. The CREATOR rebuilds a wrapper
 * from a parcel, starting with an empty identity map.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShopDetailsPresenter$SavedState$$Parcelable implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState> {

	/**
	 * The wrapped state, set once by the constructor and handed back unchanged by getParcel.
	 */
	private com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState savedState$$0;

	@SuppressWarnings("unused")
	public static final Parcelable.Creator<ShopDetailsPresenter$SavedState$$Parcelable> CREATOR = new Parcelable.Creator<ShopDetailsPresenter$SavedState$$Parcelable>() {
		@Override
		public ShopDetailsPresenter$SavedState$$Parcelable createFromParcel(Parcel parcel) {
			// A fresh IdentityCollection per top-level read means identities only have to be
			// unique within one parcel.
			return new ShopDetailsPresenter$SavedState$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public ShopDetailsPresenter$SavedState$$Parcelable[] newArray(int size) {
			return new ShopDetailsPresenter$SavedState$$Parcelable[size];
		}
	};

	public ShopDetailsPresenter$SavedState$$Parcelable(com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState savedState) {
		this.savedState$$0 = savedState;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(savedState$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState savedState, Parcel parcel, int flags, IdentityCollection identityMap) {
		// getKey returns -1 for an instance not yet written in this pass; an already written one
		// costs only its identity int, so a repeated reference is stored once.
		int identity = identityMap.getKey(savedState);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// The new identity is written before the fields, which lets read register the object
			// before it reads the nested values.
			parcel.writeInt(identityMap.put(savedState));
			// Field order is shop details, then refine configuration; read at the bottom expects
			// exactly this order.
			com.valrivio.shopping.app.api.response.models.shop.ShopDetails$$Parcelable.write(savedState.mShopDetails, parcel, flags, identityMap);
			com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable.write(savedState.mSearchRefineConfiguration, parcel, flags, identityMap);
		}
	}

	@Override
	public com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState getParcel() {
		return savedState$$0;
	}

	public static com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known identity is either a finished object, which is returned as is, or a reserved
		// slot whose object is still being built further up the call stack, which means the data
		// refers back to an object under construction.
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState) identityMap.get(identity);
		}

		// The empty object is reserved and stored before its fields are read, so nested references
		// back to this state resolve to the same instance.
		int key = identityMap.reserve();
		com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState savedState = new com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsPresenter.SavedState();
		identityMap.put(key, savedState);
		com.valrivio.shopping.app.api.response.models.shop.ShopDetails shopDetails = com.valrivio.shopping.app.api.response.models.shop.ShopDetails$$Parcelable.read(parcel, identityMap);
		savedState.mShopDetails = shopDetails;

		com.valrivio.shopping.app.base.refine.SearchRefineConfiguration mSearchRefineConfiguration = com.valrivio.shopping.app.base.refine.SearchRefineConfiguration$$Parcelable.read(parcel, identityMap);
		savedState.mSearchRefineConfiguration = mSearchRefineConfiguration;
		// Registers the finished object under the identity read from the parcel, so later
		// references to that identity return this instance.
		identityMap.put(identity, savedState);
		return savedState;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}
}
