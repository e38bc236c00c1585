/*
 * Gives the parcel wrapper in this package static read (FG) and write (FS) access to every
 * non-transient instance field of Product, one getter and one setter per field. Each method
 * touches exactly one field of the given receiver with no checks, copying or defaults, so values
 * pass through raw, unlike some of Product's public getters. The wrapper's write path calls the
 * getters, and its read path calls the setters on a freshly constructed Product. The transient
 * pinning state and cached shop span have no accessors here, so they never travel through a
 * parcel.
 */
package com.valrivio.shopping.app.api.response.models.product;

import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem;

/**
 * Holds no state because all members are static, and a null receiver makes any of them throw
 * NullPointerException on the field access.
 */
public class Product$$PackageHelper {

    public static boolean accessProduct$FG$mPinned(Product receiver) {
        return receiver.mPinned;
    }

    public static String accessProduct$FG$mTitle(Product receiver) {
        return receiver.mTitle;
    }

    public static int accessProduct$FG$mPinCount(Product receiver) {
        return receiver.mPinCount;
    }

    public static boolean accessProduct$FG$mSoldInUnit(Product receiver) {
        return receiver.mSoldInUnit;
    }

    public static boolean accessProduct$FG$mCampaigned(Product receiver) {
        return receiver.mCampaigned;
    }

    /**
     * Returns the boxed value as is, so null reaches the caller; the parcel writer tests for null
     * before it unboxes.
     */
    public static Integer accessProduct$FG$mCategoryId(Product receiver) {
        return receiver.mCategoryId;
    }

    /**
     * Hands out the product's own array, not a copy, so writing into it changes the heights that
     * getHeightFactor later picks from.
     */
    public static float[] accessProduct$FG$heights(Product receiver) {
        return receiver.heights;
    }

    public static UnitsPerItem accessProduct$FG$mUnitsPerItem(Product receiver) {
        return receiver.mUnitsPerItem;
    }

    public static String accessProduct$FG$mUnit(Product receiver) {
        return receiver.mUnit;
    }

    public static Integer accessProduct$FG$mSalePercentage(Product receiver) {
        return receiver.mSalePercentage;
    }

    /**
     * Reads the raw field, so an unset badge comes back as null rather than the Badge.UNKNOWN that
     * getBadge substitutes.
     */
    public static Badge accessProduct$FG$mBadge(Product receiver) {
        return receiver.mBadge;
    }

    public static boolean accessProduct$FG$mDiscounted(Product receiver) {
        return receiver.mDiscounted;
    }

    public static String accessProduct$FG$mSlug(Product receiver) {
        return receiver.mSlug;
    }

    /**
     * Bypasses the lazy pick in getHeightFactor: a product whose factor was never asked for yields
     * 0 here, so 0 is what gets parcelled and the restored product picks again.
     */
    public static float accessProduct$FG$mHeightFactor(Product receiver) {
        return receiver.mHeightFactor;
    }

    public static Price accessProduct$FG$mPrice(Product receiver) {
        return receiver.mPrice;
    }

    public static long accessProduct$FG$mId(Product receiver) {
        return receiver.mId;
    }

    public static Price accessProduct$FG$mUndiscountedPrice(Product receiver) {
        return receiver.mUndiscountedPrice;
    }

    public static ProductImageUrls accessProduct$FG$mDefaultImage(Product receiver) {
        return receiver.mDefaultImage;
    }

    public static Price accessProduct$FG$mBasePrice(Product receiver) {
        return receiver.mBasePrice;
    }

    public static ProductSeller accessProduct$FG$mProductSeller(Product receiver) {
        return receiver.mProductSeller;
    }

    /**
     * Returns thousandths of a unit as stored, for example 1500 rather than the 1.5 that
     * getQuantityPerItem computes.
     */
    public static int accessProduct$FG$mMilliUnitsPerItem(Product receiver) {
        return receiver.mMilliUnitsPerItem;
    }

    public static ProductShop accessProduct$FG$mShop(Product receiver) {
        return receiver.mShop;
    }

    /**
     * Same effect as Product.setPinned; neither touches the pin count.
     */
    public static void accessProduct$FS$mPinned(Product receiver, boolean mPinned) {
        receiver.mPinned = mPinned;
    }

    public static void accessProduct$FS$mTitle(Product receiver, String mTitle) {
        receiver.mTitle = mTitle;
    }

    public static void accessProduct$FS$mPinCount(Product receiver, int mPinCount) {
        receiver.mPinCount = mPinCount;
    }

    public static void accessProduct$FS$mSoldInUnit(Product receiver, boolean mSoldInUnit) {
        receiver.mSoldInUnit = mSoldInUnit;
    }

    public static void accessProduct$FS$mCampaigned(Product receiver, boolean mCampaigned) {
        receiver.mCampaigned = mCampaigned;
    }

    public static void accessProduct$FS$mCategoryId(Product receiver, Integer mCategoryId) {
        receiver.mCategoryId = mCategoryId;
    }

    /**
     * Stores the given array reference itself, and getHeightFactor needs it non-null and non-empty
     * whenever the stored factor is still 0.
     */
    public static void accessProduct$FS$heights(Product receiver, float[] heights) {
        receiver.heights = heights;
    }

    public static void accessProduct$FS$mUnitsPerItem(Product receiver, UnitsPerItem mUnitsPerItem) {
        receiver.mUnitsPerItem = mUnitsPerItem;
    }

    public static void accessProduct$FS$mUnit(Product receiver, String mUnit) {
        receiver.mUnit = mUnit;
    }

    public static void accessProduct$FS$mSalePercentage(Product receiver, Integer mSalePercentage) {
        receiver.mSalePercentage = mSalePercentage;
    }

    public static void accessProduct$FS$mBadge(Product receiver, Badge mBadge) {
        receiver.mBadge = mBadge;
    }

    public static void accessProduct$FS$mDiscounted(Product receiver, boolean mDiscounted) {
        receiver.mDiscounted = mDiscounted;
    }

    public static void accessProduct$FS$mSlug(Product receiver, String mSlug) {
        receiver.mSlug = mSlug;
    }

    /**
     * Any nonzero value fixes the factor, since getHeightFactor only picks a random height while
     * the field is 0.
     */
    public static void accessProduct$FS$mHeightFactor(Product receiver, float mHeightFactor) {
        receiver.mHeightFactor = mHeightFactor;
    }

    public static void accessProduct$FS$mPrice(Product receiver, Price mPrice) {
        receiver.mPrice = mPrice;
    }

    public static void accessProduct$FS$mId(Product receiver, long mId) {
        receiver.mId = mId;
    }

    public static void accessProduct$FS$mUndiscountedPrice(Product receiver, Price mUndiscountedPrice) {
        receiver.mUndiscountedPrice = mUndiscountedPrice;
    }

    public static void accessProduct$FS$mDefaultImage(Product receiver, ProductImageUrls mDefaultImage) {
        receiver.mDefaultImage = mDefaultImage;
    }

    public static void accessProduct$FS$mBasePrice(Product receiver, Price mBasePrice) {
        receiver.mBasePrice = mBasePrice;
    }

    public static void accessProduct$FS$mProductSeller(Product receiver, ProductSeller mProductSeller) {
        receiver.mProductSeller = mProductSeller;
    }

    public static void accessProduct$FS$mMilliUnitsPerItem(Product receiver, int mMilliUnitsPerItem) {
        receiver.mMilliUnitsPerItem = mMilliUnitsPerItem;
    }

    public static void accessProduct$FS$mShop(Product receiver, ProductShop mShop) {
        receiver.mShop = mShop;
    }

}
