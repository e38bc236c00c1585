/*
 * Wraps a ResultsListRequestConfiguration so it can travel through an Android Parcel, with every
 * field written and read in one fixed order. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Other wrappers can also call write
 * and read with an IdentityCollection they share. Each object goes on the parcel as an identity
 * int first, and an instance already seen in the same pass is written as that int alone, so read
 * hands back the same object instead of a copy. Both categories go through Category$$Parcelable
 * with the same identity collection.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.api.response.models.category.Category$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ResultsListRequestConfiguration$$Parcelable
    implements Parcelable, ParcelWrapper<com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListRequestConfiguration>
{

  /**
   * Android uses this to rebuild wrappers from a parcel. Each createFromParcel starts a new
   * IdentityCollection, so identities from one unmarshal never resolve against another.
   */
  public static final Parcelable.Creator<com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListRequestConfiguration$$Parcelable> CREATOR
      = new Parcelable.Creator<com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListRequestConfiguration$$Parcelable>()
  {


    @Override
    public com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListRequestConfiguration$$Parcelable createFromParcel(Parcel parcel$$0)
    {
      return new com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListRequestConfiguration$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.ResultsListRequestConfiguration$$Parcelable[] newArray(int _size$$0)
    {
      return new ResultsListRequestConfiguration$$Parcelable[_size$$0];
    }
  }
;
  /**
   * The wrapped configuration: whatever the constructor received, returned as-is by getParcel and
   * serialized by writeToParcel.
   */
  private ResultsListRequestConfiguration resultsListRequestConfiguration$$0;

  public ResultsListRequestConfiguration$$Parcelable(ResultsListRequestConfiguration resultsListRequestConfiguration$$2)
  {
    resultsListRequestConfiguration$$0 = resultsListRequestConfiguration$$2;
  }

  /**
   * Reads the identity int first. A known identity returns the stored instance, unless that
   * identity is only reserved, which means it is still being built, and then it throws. Otherwise
   * the fields are read in exactly the order write emits them: mPriceMin, mInitialCategory,
   * mPaymentMethodIdList, mQuery, mInSale, mCategory, mSortOrder, mPriceMax. Changing the order in
   * only one of the two methods shifts every later value.
   */
  public static ResultsListRequestConfiguration read(Parcel parcel$$3, IdentityCollection identityMap$$3)
  {
    int identity$$3 = parcel$$3 .readInt();
    if (identityMap$$3 .containsKey(identity$$3)) {
      if (identityMap$$3 .isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((ResultsListRequestConfiguration) identityMap$$3 .get(identity$$3));
    } else {
      int reservation$$3 = identityMap$$3 .reserve();
      ResultsListRequestConfiguration resultsListRequestConfiguration$$1 = new ResultsListRequestConfiguration();
      // The empty instance is registered before its fields are read, so a nested read that meets
      // this object again gets this same instance.
      identityMap$$3 .put(reservation$$3, resultsListRequestConfiguration$$1);
      // Marker int for a nullable Integer: a negative value means null, anything else means an int
      // follows. write emits -1, or 1 followed by the value, so a null is never confused with 0.
      int int$$0 = parcel$$3 .readInt();
      Integer mPriceMin;
      if (int$$0  < 0) {
        mPriceMin = null;
      } else {
        mPriceMin = parcel$$3 .readInt();
      }
      resultsListRequestConfiguration$$1 .mPriceMin = mPriceMin;
      Category mInitialCategory;
      mInitialCategory = Category$$Parcelable.read(parcel$$3, identityMap$$3);
      resultsListRequestConfiguration$$1 .mInitialCategory = mInitialCategory;
      List<String> mPaymentMethodIdList;
      // Length prefix: -1 gives a null list, n >= 0 is followed by n strings. For example 2, "a",
      // "b" rebuilds ["a", "b"], and 0 gives an empty list rather than null.
      int int$$1 = parcel$$3 .readInt();
      if (int$$1  < 0) {
        mPaymentMethodIdList = null;
      } else {
        mPaymentMethodIdList = new ArrayList<String>(int$$1 );
        int i$$1  = 0;
        for (; i$$1  < int$$1 ; i$$1  ++) {
          String string$$0;
          string$$0 = parcel$$3 .readString();
          mPaymentMethodIdList.add(i$$1, string$$0);
        }
      }
      resultsListRequestConfiguration$$1 .mPaymentMethodIdList = mPaymentMethodIdList;
      String mQuery;
      mQuery = parcel$$3 .readString();
      resultsListRequestConfiguration$$1 .mQuery = mQuery;
      String mInSale;
      mInSale = parcel$$3 .readString();
      resultsListRequestConfiguration$$1 .mInSale = mInSale;
      Category mCategory;
      mCategory = Category$$Parcelable.read(parcel$$3, identityMap$$3);
      resultsListRequestConfiguration$$1 .mCategory = mCategory;
      String mSortOrder;
      mSortOrder = parcel$$3 .readString();
      resultsListRequestConfiguration$$1 .mSortOrder = mSortOrder;
      Integer mPriceMax;
      int int$$2 = parcel$$3 .readInt();
      if (int$$2  < 0) {
        mPriceMax = null;
      } else {
        mPriceMax = parcel$$3 .readInt();
      }
      resultsListRequestConfiguration$$1 .mPriceMax = mPriceMax;
      // Also stores the object under the identity taken from the parcel, so a later repeat of that
      // identity resolves to this instance.
      identityMap$$3 .put(identity$$3, resultsListRequestConfiguration$$1);
      return resultsListRequestConfiguration$$1;
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags$$1) {
    // Each top-level write uses a new IdentityCollection, matching the fresh one createFromParcel
    // uses on the reading side.
    write(resultsListRequestConfiguration$$0, parcel$$2, flags$$1, new IdentityCollection());
  }

  public static void write(ResultsListRequestConfiguration resultsListRequestConfiguration, Parcel parcel$$4, int flags$$2, IdentityCollection identityMap$$4)
  {
    // getKey returns -1 for an object not yet written in this pass. Otherwise only its key is
    // written, which sends read into its containsKey branch.
    int identity$$4 = identityMap$$4 .getKey(resultsListRequestConfiguration);
    if (identity$$4  != -1) {
      parcel$$4 .writeInt(identity$$4 );
    } else {
      // put assigns the new key. That key is written before any field because read expects the
      // identity first.
      parcel$$4 .writeInt(identityMap$$4 .put(resultsListRequestConfiguration));
      if (resultsListRequestConfiguration.mPriceMin == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeInt(resultsListRequestConfiguration.mPriceMin);
      }
      Category$$Parcelable.write(resultsListRequestConfiguration.mInitialCategory, parcel$$4, flags$$2, identityMap$$4);
      // null is written as -1. Otherwise the size comes first and then each string, which is the
      // shape read rebuilds with a list of that capacity.
      if (resultsListRequestConfiguration.mPaymentMethodIdList == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(resultsListRequestConfiguration.mPaymentMethodIdList.size());
        for (String string$$1 : resultsListRequestConfiguration.mPaymentMethodIdList) {
          parcel$$4 .writeString(string$$1);
        }
      }
      parcel$$4 .writeString(resultsListRequestConfiguration.mQuery);
      parcel$$4 .writeString(resultsListRequestConfiguration.mInSale);
      Category$$Parcelable.write(resultsListRequestConfiguration.mCategory, parcel$$4, flags$$2, identityMap$$4);
      parcel$$4 .writeString(resultsListRequestConfiguration.mSortOrder);
      // Same -1 or 1-then-value scheme as mPriceMin, written last to match the final step of read.
      if (resultsListRequestConfiguration.mPriceMax == null) {
        parcel$$4 .writeInt(-1);
      } else {
        parcel$$4 .writeInt(1);
        parcel$$4 .writeInt(resultsListRequestConfiguration.mPriceMax);
      }
    }
  }

  @Override
  public ResultsListRequestConfiguration getParcel() {
    return resultsListRequestConfiguration$$0;
  }
}
