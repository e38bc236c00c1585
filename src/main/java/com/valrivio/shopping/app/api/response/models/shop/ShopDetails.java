/*
 * Holds one shop's details: Gson fills the fields from JSON through the @SerializedName keys, and
 * Parceler carries them across Parcels through the @Parcel annotation. Five text fields arrive as
 * raw strings. parseToMarkdown fills a parallel CharSequence for each, and the *CharSequence
 * getters hand both to StringUtils.getTextOrMarkdown, so their result depends on whether
 * parseToMarkdown ran first. The same object also answers the list, pin and sharing interfaces,
 * building share text from the seller and the subdomain. The pinning progress state lives only in
 * memory.
 */
package com.valrivio.shopping.app.api.response.models.shop;

import android.content.Context;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.api.response.models.inspirationsources.HolidayDate;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IShareable;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.tracking.helpers.CampaignHelperKt;
import com.valrivio.shopping.app.tracking.helpers.ShareSource;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.parceler.CharSequenceParcelConverter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelPropertyConverter;

@Parcel
public class ShopDetails implements Markdownable, IProduct, IShareable, IFavouriteShop {

    /**
     * Stores whatever state the caller passes, unchecked; only the getter below remaps a value.
     */
    public void setPinningProgressState(int pinningProgressState) {
        this.mPinningProgressState = pinningProgressState;
    }

    @Override
    public int getPinningProgressState() {
        // the initial state 2 is reported as 0
        return (mPinningProgressState == PinHandler.PINNING_STATE_UNDEFINED) ? PinHandler.PINNING_STATE_NOT_PINNING : mPinningProgressState;
    }

    /**
     * Changes only the local flag. It is the same field Gson fills from the favorited key, and it
     * is parcelled, so a changed value survives a Parcel round trip.
     */
    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    @Override
    public boolean isPinned() {
        return mPinned;
    }

    public String getSubDomain() {
        return mSubDomain;
    }

    public Seller getSeller() {
        return mSeller;
    }

    public List<ShopCategory> getShopCategoryList() {
        return mShopCategoryList;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImprint() {
        return mImprint;
    }

    public CharSequence getImprintMarkdown() {
        return mImprintMarkdown;
    }

    public String getDescription() {
        return mDescription;
    }

    public CharSequence getDescriptionMarkdown() {
        return mDescriptionMarkdown;
    }

    public String getTerms() {
        return mTerms;
    }

    public CharSequence getTermsMarkdown() {
        return mTermsMarkdown;
    }

    public String getShippingInfo() {
        return mShippingInfo;
    }

    public CharSequence getShippingInfoMarkdown() {
        return mShippingInfoMarkdown;
    }

    public String getFaq() {
        return mFaq;
    }

    public String getCustomerService() {
        return mCustomerService;
    }

    public String getCancellation() {
        return mCancellation;
    }

    public HolidayDate getHolidayFromDate() {
        return mHolidayFromDate;
    }

    public HolidayDate getHolidayToDate() {
        return mHolidayToDate;
    }

    public List<Product> getProductList() {
        return mProductList;
    }

    @Override
    public void parseToMarkdown(MarkdownHandler markdownHandler) {
        mDescriptionMarkdown = markdownHandler.parseMarkdown(mDescription);
        mImprintMarkdown = markdownHandler.parseMarkdown(mImprint);
        mTermsMarkdown = markdownHandler.parseMarkdown(mTerms);
        mShippingInfoMarkdown = markdownHandler.parseMarkdown(mShippingInfo);
        mFeaturedMessageMarkdown = markdownHandler.parseMarkdown(mFeaturedMessage);
    }

    public CharSequence getDescriptionCharSequence() {
        // Whether the raw text or the parsed markdown is returned is decided inside
        // StringUtils.getTextOrMarkdown; the four getters below follow the same pattern.
        return StringUtils.getTextOrMarkdown(mDescription, mDescriptionMarkdown);
    }

    public CharSequence getImprintCharSequence() {
        return StringUtils.getTextOrMarkdown(mImprint, mImprintMarkdown);
    }

    public CharSequence getTermsCharSequence() {
        return StringUtils.getTextOrMarkdown(mTerms, mTermsMarkdown);
    }

    public CharSequence getShippingInfoCharSequence() {
        return StringUtils.getTextOrMarkdown(mShippingInfo, mShippingInfoMarkdown);
    }

    public CharSequence getFeaturedMessageCharSequence() {
        return StringUtils.getTextOrMarkdown(mFeaturedMessage, mFeaturedMessageMarkdown);
    }

    private interface Metadata {
        String ID = "id";
        String TITLE = "title";
        String BANNER = "banner";
        String IMPRINT = "imprint";
        String DESCRIPTION = "description";
        String TERMS = "terms";
        String SHIPPING_INFO = "shipping_info";
        String PROFILE = "profile";
        String SELLER = "seller";
        String FAQ = "faq";
        String SUBDOMAIN = "subdomain";
        String PRODUCTS = "products";
        String FAVORITED = "favorited";
        String HOLIDAY_FROM = "holiday_from";
        String HOLIDAY_TO = "holiday_to";
        String PROFESSIONAL = "professional";
        String SHOP_CATEGORIES = "shop_categories";
        String RETURN_ADDRESS = "return_address";
        String CUSTOMER_SERVICE = "customer_service";
        String CANCELLATION = "cancellation";
        String FEATURED_MESSAGE = "featured_message";
    }

    @SerializedName(Metadata.TITLE)
    String mTitle;

    @SerializedName(Metadata.ID)
    long mId;

    @SerializedName(Metadata.IMPRINT)
    String mImprint;

    /**
     * A CharSequence, possibly styled, is not a String and cannot go through Parcel.writeString,
     * so both directions in ShopDetails$$Parcelable use this converter.
     */
    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mImprintMarkdown;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;

    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mDescriptionMarkdown;

    @SerializedName(Metadata.TERMS)
    String mTerms;

    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mTermsMarkdown;

    @SerializedName(Metadata.SHIPPING_INFO)
    String mShippingInfo;

    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mShippingInfoMarkdown;

    @SerializedName(Metadata.FEATURED_MESSAGE)
    String mFeaturedMessage;

    @ParcelPropertyConverter(CharSequenceParcelConverter.class)
    CharSequence mFeaturedMessageMarkdown;

    @SerializedName(Metadata.PROFILE)
    String mProfile;

    /**
     * Products arrive nested in the shop JSON under the products key and are parcelled element by
     * element.
     */
    @SerializedName(Metadata.PRODUCTS)
    List<Product> mProductList;

    @SerializedName(Metadata.SELLER)
    Seller mSeller;

    @SerializedName(Metadata.FAQ)
    String mFaq;

    @SerializedName(Metadata.SUBDOMAIN)
    String mSubDomain;

    /**
     * The favorited key feeds this field, and isPinned and setPinned work on it directly.
     */
    @SerializedName(Metadata.FAVORITED)
    boolean mPinned;

    /**
     * Holiday end and start come from two separate keys; either may be absent, and
     * ShopDetails$$Parcelable writes and reads both regardless.
     */
    @SerializedName(Metadata.HOLIDAY_TO)
    HolidayDate mHolidayToDate;

    @SerializedName(Metadata.HOLIDAY_FROM)
    HolidayDate mHolidayFromDate;

    @SerializedName(Metadata.CANCELLATION)
    String mCancellation;

    @SerializedName(Metadata.PROFESSIONAL)
    boolean mProfessional;

    @SerializedName(Metadata.SHOP_CATEGORIES)
    List<ShopCategory> mShopCategoryList;

    @SerializedName(Metadata.CUSTOMER_SERVICE)
    String mCustomerService;

    @SuppressWarnings("unused")
    @SerializedName(Metadata.RETURN_ADDRESS)
    String mReturnAddress;

    /**
     * transient keeps Gson from reading or writing this field, and ShopDetails$$Parcelable does
     * not carry it. A freshly parsed or unparcelled instance therefore starts at
     * PINNING_STATE_UNDEFINED.
     */
    private transient int mPinningProgressState = PinHandler.PINNING_STATE_UNDEFINED;

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getSharingUrl() {
        // The link is the fixed prefix plus the subdomain. Java string concatenation turns a null
        // subdomain into the text null.
        return "http://marketplace.example/shop/" + getSubDomain();
    }

    @Override
    public String getShareSubject(Context context) {
        // Fills the subject string resource with the seller's username, so mSeller must be set.
        return context.getString(R.string.share_shop_subject_text, getSeller().getUsername());
    }

    @Override
    public String getShareBody(Context context, String sharingLink) {
        // The caller supplies the link that goes into the body text, which may be the campaign URL
        // built below.
        return context.getString(R.string.share_shop_body_text, sharingLink);
    }

    @Override
    public boolean clearAble() {
        return false;
    }

    @Override
    public int getItemType() {
        // Tells a list to show this object as the shop details header row.
        return TYPE_SHOP_DETAILS_HEADER;
    }

    @Override
    public String getShareImageUrl() {
        // Uses the seller's image as the share image, so mSeller and its image URLs must be
        // non-null.
        return mSeller.getSellerImageUrls().getImageUrl();
    }

    @Override
    public String getShareUrlWithCampaign(Context context) {
        // Hands the plain sharing URL, the SHOP source and the shop id as text to the campaign
        // helper, which builds the returned URL.
        return CampaignHelperKt.getShareCampaignUrl(
                context,
                getSharingUrl(),
                ShareSource.SHOP,
                String.valueOf(mId));
    }

    @Override
    public Product getProduct() {
        // A shop entry stands for no single product, so IProduct callers get null here and must
        // check for it.
        return null;
    }

    @Override
    public int getShareDialogTitleResId() {
        return R.string.productdetails_share_shop;
    }

}
