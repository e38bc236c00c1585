/*
 * Static getter and setter pairs for each of the ten package-private URL fields of
 * ProductImageUrls, reading or assigning the field directly with no other logic. The FG methods
 * read a field and the FS methods assign one. They give any caller raw field access, including to
 * fields such as mThumb or mFull that ProductImageUrls itself exposes through no method.
 */
package com.valrivio.shopping.app.api.response.models.product;

public class ProductImageUrls$$PackageHelper {

    /**
     * The value comes back exactly as stored, without the NetworkUtil.getUrlWithScheme step that
     * getListViewLUrl and getProductLUrl apply. A null urls argument throws NullPointerException.
     */
    public static String accessProductImageUrls$FG$mFull(ProductImageUrls urls) {
        return urls.mFull;
    }

    public static String accessProductImageUrls$FG$mLongImg(ProductImageUrls urls) {
        return urls.mLongImg;
    }

    public static String accessProductImageUrls$FG$mProductL(ProductImageUrls urls) {
        return urls.mProductL;
    }

    public static String accessProductImageUrls$FG$mListViewXs(ProductImageUrls urls) {
        return urls.mListViewXs;
    }

    public static String accessProductImageUrls$FG$mBig(ProductImageUrls urls) {
        return urls.mBig;
    }

    public static String accessProductImageUrls$FG$mListViewL(ProductImageUrls urls) {
        return urls.mListViewL;
    }

    public static String accessProductImageUrls$FG$mThumb(ProductImageUrls urls) {
        return urls.mThumb;
    }

    public static String accessProductImageUrls$FG$mListViewS(ProductImageUrls urls) {
        return urls.mListViewS;
    }

    public static String accessProductImageUrls$FG$mListViewM(ProductImageUrls urls) {
        return urls.mListViewM;
    }

    public static String accessProductImageUrls$FG$mListView(ProductImageUrls urls) {
        return urls.mListView;
    }

    /**
     * The value is assigned unchecked. A null is kept and later goes into the parcel as a null
     * string through writeString.
     */
    public static void accessProductImageUrls$FS$mFull(ProductImageUrls urls, String mFull) {
        urls.mFull = mFull;
    }

    public static void accessProductImageUrls$FS$mLongImg(ProductImageUrls urls, String mLongImg) {
        urls.mLongImg = mLongImg;
    }

    public static void accessProductImageUrls$FS$mProductL(ProductImageUrls urls, String mProductL) {
        urls.mProductL = mProductL;
    }

    public static void accessProductImageUrls$FS$mListViewXs(ProductImageUrls urls, String mListViewXs) {
        urls.mListViewXs = mListViewXs;
    }

    public static void accessProductImageUrls$FS$mBig(ProductImageUrls urls, String mBig) {
        urls.mBig = mBig;
    }

    public static void accessProductImageUrls$FS$mListViewL(ProductImageUrls urls, String mListViewL) {
        urls.mListViewL = mListViewL;
    }

    public static void accessProductImageUrls$FS$mThumb(ProductImageUrls urls, String mThumb) {
        urls.mThumb = mThumb;
    }

    public static void accessProductImageUrls$FS$mListViewS(ProductImageUrls urls, String mListViewS) {
        urls.mListViewS = mListViewS;
    }

    public static void accessProductImageUrls$FS$mListViewM(ProductImageUrls urls, String mListViewM) {
        urls.mListViewM = mListViewM;
    }

    public static void accessProductImageUrls$FS$mListView(ProductImageUrls urls, String mListView) {
        urls.mListView = mListView;
    }
}
