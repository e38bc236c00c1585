/*
 * Holds one product as received from the API, mapped from JSON keys through Gson's SerializedName,
 * and carried between Android components via the Parceler Parcel annotation. Beyond plain getters,
 * it builds sharing text and URLs from the title, id and slug, and turns thousandths of a unit
 * into a display quantity. It also lazily picks a random layout height factor that is then kept.
 * The two transient fields, the pinning progress state and a cached shop span, live only in memory
 * and are not written to the parcel.
 */
package com.valrivio.shopping.app.api.response.models.product;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Price;
import com.valrivio.shopping.app.api.response.models.inspirationsources.Badge;
import com.valrivio.shopping.app.api.response.models.pdp.UnitsPerItem;
import com.valrivio.shopping.app.base.IShareable;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.tracking.helpers.CampaignHelperKt;
import com.valrivio.shopping.app.tracking.helpers.ShareSource;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.Random;

import org.parceler.Parcel;

@Parcel
public class Product implements IProduct, IShareable {
    /**
     * Shared by every Product, so height factor picks all draw from one random sequence.
     */
    static Random rnd = new Random();
    /**
     * Keeps at most two decimals and drops trailing zeros.
     */
    private static final DecimalFormat QUANTITY_FORMAT = new DecimalFormat("#.##");
    /**
     * Divisor from the milli count to whole units.
     */
    public static final float MILLIS_IN_UNIT = 1000f;

    /**
     * Not written to the parcel, so a restored product starts undefined again.
     */
    private transient int mPinningProgressState = PinHandler.PINNING_STATE_UNDEFINED;

    public interface ProductMeta {
        /**
         * Same pattern string as the private QUANTITY_FORMAT formatter.
         */
        String QUANTITY_FORMAT = "#.##";
    }

    @SerializedName(Metadata.ID)
    long mId;

    @SerializedName(Metadata.TITLE)
    String mTitle;

    @SerializedName(Metadata.MILLI_UNITS_PER_ITEM)
    int mMilliUnitsPerItem;

    @SerializedName(Metadata.SALE_PERCENTAGE)
    Integer mSalePercentage;

    @SerializedName(Metadata.PIN_COUNT)
    int mPinCount;

    @SerializedName(Metadata.PINNED)
    boolean mPinned;

    @SerializedName(Metadata.PRICE)
    Price mPrice;

    @SerializedName(Metadata.UNDISCOUNDTED_PRICE)
    Price mUndiscountedPrice;

    @SerializedName(Metadata.BASE_PRICE)
    Price mBasePrice;

    @SerializedName(Metadata.SHOP)
    ProductShop mShop;

    @SerializedName(Metadata.SELLER)
    ProductSeller mProductSeller;

    @SerializedName(Metadata.DEFAULT_IMAGE)
    ProductImageUrls mDefaultImage;

    @SerializedName(Metadata.UNIT)
    String mUnit;

    @SerializedName(Metadata.SOLD_IN_UNIT)
    boolean mSoldInUnit;

    @SerializedName(Metadata.UNITS_PER_ITEM)
    UnitsPerItem mUnitsPerItem;

    @SerializedName(Metadata.DISCOUNTED)
    boolean mDiscounted;

    @SerializedName(Metadata.BADGE)
    Badge mBadge;

    @SerializedName(Metadata.SLUG)
    String mSlug;

    @SerializedName(Metadata.CAMPAIGNED)
    boolean mCampaigned;

    @SerializedName(Metadata.CATEGORY_ID)
    Integer mCategoryId;

    /**
     * 0 means no factor chosen yet; the field is parcelled, so a chosen factor survives a parcel
     * round trip.
     */
    float mHeightFactor;

    /**
     * Candidate factors that getHeightFactor picks from.
     */
    float[] heights = new float[]{0.8f, 1.3f};

    /**
     * Not parcelled; after a round trip it is null and has to be set again.
     */
    private transient SpannableStringBuilder mCachedShopSpan;

    public Price getPrice() {
        return mPrice;
    }

    public void setPinningProgressState(int state) {
        mPinningProgressState = state;
    }

    /**
     * Callers never see the undefined state, while any other state passes through unchanged.
     */
    public int getPinningProgressState() {
        // the initial state 2 is reported as 0
        return mPinningProgressState == PinHandler.PINNING_STATE_UNDEFINED ?
                PinHandler.PINNING_STATE_NOT_PINNING :
                mPinningProgressState;
    }

    @Override
    public String getSharingUrl() {
        // For example, id 42 with slug "red-chair" ends in "/42-red-chair", and a null slug leaves
        // a trailing dash, "/42-".
        return getSharingBaseUrl() + '-' + (mSlug != null ? mSlug : "");
    }

    @Override
    public String getShareSubject(Context context) {
        return context.getString(R.string.share_product_subject_text, getTitle());
    }

    @Override
    public String getShareBody(Context context, String shareUrl) {
        return context.getString(R.string.share_product_body_text, shareUrl);
    }

    @Override
    public String getShareImageUrl() {
        return getDefaultImage().getProductLUrl();
    }

    @Override
    public String getShareUrlWithCampaign(Context context) {
        return CampaignHelperKt.getShareCampaignUrl(
                context,
                getSharingUrl(),
                ShareSource.PRODUCT,
                String.valueOf(mId)
        );
    }

    public String getSharingBaseUrl() {
        return "http://marketplace.example/product/" + mId;
    }

    public Badge getBadge() {
        // Callers never get null, because an absent badge reads as Badge.UNKNOWN.
        return mBadge == null ? Badge.UNKNOWN : mBadge;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isSoldInUnit() {
        return mSoldInUnit;
    }

    public Integer getSalePercentage() {
        return mSalePercentage;
    }

    public Price getUndiscountedPrice() {
        return mUndiscountedPrice;
    }

    @Override
    public long getId() {
        return mId;
    }

    public ProductImageUrls getDefaultImage() {
        return mDefaultImage;
    }

    public ProductShop getShop() {
        return mShop;
    }

    public ProductSeller getProductSeller() {
        return mProductSeller;
    }

    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    public boolean isPinned() {
        return mPinned;
    }

    public Price getBasePrice() {
        return mBasePrice;
    }

    public String getUnit() {
        return mUnit;
    }

    public boolean isDiscounted() {
        return mDiscounted;
    }

    public UnitsPerItem getUnitsPerItem() {
        return mUnitsPerItem;
    }

    public String getSlug() {
        return mSlug;
    }

    public boolean isCampaigned() {
        return mCampaigned;
    }

    public void setCampaigned(boolean campaigned) {
        mCampaigned = campaigned;
    }
    /**
     * Lazily picks 0.8 or 1.3 at random the first time and stores it, so later calls on the same
     * object return the same value; heights must be non-null and non-empty while the factor is
     * still 0.
     */
    public float getHeightFactor() {
        if (mHeightFactor == 0) {
            mHeightFactor = heights[rnd.nextInt(heights.length)];
        }
        return mHeightFactor;
    }
    public float getQuantityPerItem() {
        // 1500 milli-units give 1.5, and 250 give 0.25.
        return mMilliUnitsPerItem / MILLIS_IN_UNIT;
    }

    public String getQuantityPerItemString() {
        // Formats with at most two decimals: 1500 prints "1.5", 2000 prints "2" and 1234 prints
        // "1.23".
        return QUANTITY_FORMAT.format(getQuantityPerItem());
    }

    public SpannableStringBuilder getCachedShopSpannable() {
        return mCachedShopSpan;
    }

    /**
     * Overwrites any earlier span, and passing null clears the cache.
     */
    public void setChachedShopSpannable(SpannableStringBuilder cachedShopSpannable) {
        this.mCachedShopSpan = cachedShopSpannable;
    }

    @Override
    public String toString() {
        // Lists only the id, title, pin flag and the three prices.
        return "Product{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mPinned=" + mPinned +
                ", mPrice=" + mPrice +
                ", mUndiscountedPrice=" + mUndiscountedPrice +
                ", mBasePrice=" + mBasePrice +
                '}';
    }

    public Integer getCategoryId() {
        return mCategoryId;
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public int getItemType() {
        // Reports this item as TYPE_SIMPLE_PRODUCT from IProduct.
        return TYPE_SIMPLE_PRODUCT;
    }

    @Override
    public Product getProduct() {
        // Returns itself, so code holding an IProduct gets the concrete product without casting.
        return this;
    }

    /**
     * JSON key names used by the SerializedName annotations on the fields above.
     */
    private interface Metadata {
        String ID = "id";
        String TITLE = "title";
        String CATEGORY_ID = "category_id";
        String MILLI_UNITS_PER_ITEM = "milli_units_per_item";
        String SALE_PERCENTAGE = "sale_percentage";
        String PIN_COUNT = "pin_count";
        String PRICE = "price";
        String UNDISCOUNDTED_PRICE = "undiscounted_price";
        String BASE_PRICE = "base_price";
        String PINNED = "pinned";
        String SHOP = "shop";
        String SELLER = "seller";
        String DEFAULT_IMAGE = "default_image";
        String UNIT = "unit";
        String SOLD_IN_UNIT = "sold_in_unit";
        String UNITS_PER_ITEM = "units_per_item";
        String DISCOUNTED = "discounted";
        String BADGE = "badge";
        String SLUG = "slug";
        String CAMPAIGNED = "campaigned";
    }

    @Override
    public int getShareDialogTitleResId() {
        return R.string.productdetails_share_product;
    }


}
