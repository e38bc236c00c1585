/*
 * Holds the full product-detail response: everything a Product has plus images, shipping flags,
 * description texts and a mailable-in option, filled by Gson under the keys in Metadata. The image
 * list drives the default image and the URL lists, where a small handler picks which size to take
 * from each image's ProductImageUrls before getImageUrlList adds a scheme. Shipping time is looked
 * up through BackendKeyValueMapping from the nullable mailable option. Being @Parcel, the instance
 * is copied field by field by ProductDetails$$Parcelable.
 */
package com.valrivio.shopping.app.api.response.models.pdp;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.product.ProductImageUrls;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ProductDetails extends Product {
    /**
     * Images from the response; getDefaultImage and getImageUrlList walk this list in order.
     */
    @SerializedName(Metadata.IMAGES)
    List<ProductDetailsImage> mImages;

    @SerializedName(Metadata.FREE_SHIPPING)
    boolean mFreeShipping;

    @SerializedName(Metadata.BASIC_ATTRIBUTES)
    String mBasicAttributes;

    /**
     * Boxed so an absent value stays null; it is passed unchanged to
     * BackendKeyValueMapping.getMailableStringRes.
     */
    @SerializedName(Metadata.MAILABLE_IN_OPTION)
    Integer mMailableInOption;

    @SerializedName(Metadata.IS_VALID)
    boolean mIsValid;

    @SerializedName(Metadata.IN_SPECIAL)
    boolean mInSpecial;

    @SerializedName(Metadata.DESCRIPTION)
    String mDescription;

    /**
     * Amount in cents; getFreeShippingThreshold divides it by CENTS_UNIT.
     */
    @SerializedName(Metadata.FREE_SHIPPING_THRESHOLD)
    int mFreeShippingThresholdCents;

    @SerializedName(Metadata.AVAILABILITY)
    int mAvailability;

    @SerializedName(Metadata.TAGS_AS_TEXT)
    String mTagsAsText;

    @SerializedName(Metadata.SIZE_DESCRIPTION)
    String mSizeDescription;

    @SerializedName(Metadata.FREE_SHIPPING_FROM_THRESHOLD)
    boolean mFreeShippingFromThreshold;

    @SerializedName(Metadata.INDIVIDUALISATION_DESCRIPTION)
    String mIndividualisationDescription;

    @SerializedName(Metadata.MANUFACTURING_DESCRIPTION)
    String mManufacturingDescription;

    @SerializedName(Metadata.IN_SALE)
    boolean mInSale;

    @SerializedName(Metadata.AVATAR)
    String mAvatar;

    @SerializedName(Metadata.MATERIAL_DESCRIPTION)
    String mMaterialDescription;

    @SerializedName(Metadata.EXPRESS_SHIPPING)
    boolean mExpressShipping;

    /**
     * Returns the ProductImageUrls of the first image whose isDefaultValue is true, or null when
     * there is none; it draws on mImages rather than the inherited default image.
     */
    @Override
    @Nullable
    public ProductImageUrls getDefaultImage() {
        ProductImageUrls defaultImage = null;
        for (ProductDetailsImage productImage : mImages) {
            if (productImage.isDefaultValue()) {
                defaultImage = productImage.getImageUrls();
                break;
            }
        }
        return defaultImage;
    }

    /**
     * True exactly when the mapping finds a string resource for mMailableInOption, that is, when
     * getShippingTimeStringRes would be non-null.
     */
    public boolean hasMailableInOption(){
        return BackendKeyValueMapping.getMailableStringRes(mMailableInOption) != null;
    }

    @Nullable
    @StringRes
    public Integer getShippingTimeStringRes() {
        return BackendKeyValueMapping.getMailableStringRes(mMailableInOption);
    }


    /**
     * Takes the getProductL URL of each image; images without one are dropped.
     */
    public ArrayList<String> getLargeImageUrlList() {
        return getImageUrlList(new ImageToUrlHandler() {
            @Override
            public String imageUrlForImage(ProductImageUrls imageUrls) {
                return imageUrls.getProductL();
            }
        });
    }

    /**
     * Same as getLargeImageUrlList, but with the getBig URL.
     */
    public ArrayList<String> getBigImageUrlList() {
        return getImageUrlList(new ImageToUrlHandler() {
            @Override
            public String imageUrlForImage(ProductImageUrls imageUrls) {
                return imageUrls.getBig();
            }
        });
    }

    /**
     * Create a list of all image urls for this product
     *
     * @param imageToUrlHandler picks the url to use for each image.
     * @return A list of images
     */
    private ArrayList<String> getImageUrlList(ImageToUrlHandler imageToUrlHandler) {
        // Order follows mImages, and images whose chosen URL is null are skipped, so the list can
        // be shorter than mImages; e.g. three images where the second has no URL give two entries.
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (ProductDetailsImage productDetailsImage : mImages) {
            String imageUrl = imageToUrlHandler.imageUrlForImage(productDetailsImage.getImageUrls());
            if (imageUrl != null) {
                // make sure the url carries a scheme
                String imageUrlWithScheme = NetworkUtil.getUrlWithScheme(imageUrl);
                imageUrls.add(imageUrlWithScheme);
            }
        }
        return imageUrls;
    }

    /**
     * CENTS_UNIT is a float, so the division is floating point: 4950 cents gives 49.5 rather than
     * 49.
     */
    public float getFreeShippingThreshold() {
        return mFreeShippingThresholdCents / ProductDetailsMeta.CENTS_UNIT;
    }

    /**
     * Needs a non-null sale percentage and at least one of the special or sale flags; e.g.
     * percentage 20 with mInSale true gives true, while a null percentage gives false whatever the
     * flags.
     */
    public boolean isSpecialDiscount() {
        return getSalePercentage() != null && (mInSpecial || mInSale);
    }

    public int getAvailability() {
        return mAvailability;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public boolean isExpressShipping() {
        return mExpressShipping;
    }

    public boolean isFreeShipping() {
        return mFreeShipping;
    }

    public boolean isFreeShippingFromThreshold() {
        return mFreeShippingFromThreshold;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Returns false unconditionally, overriding Product.
     */
    @Override
    public boolean clearAble() {
        return false;
    }

    /**
     * Reports the constant TYPE_PRODUCT_DETAILS_HEADER as this item's type.
     */
    @Override
    public int getItemType() {
        return TYPE_PRODUCT_DETAILS_HEADER;
    }

    private interface ImageToUrlHandler {
        String imageUrlForImage(ProductImageUrls imageUrls);
    }

    public interface ProductDetailsMeta {
        float CENTS_UNIT = 100.0f;
    }

    /**
     * Keys must match the JSON exactly, including the trailing question mark on some of them.
     */
    private interface Metadata {
        String IMAGES = "images";
        String DESCRIPTION = "description";
        String FREE_SHIPPING = "free_shipping?";
        String BASIC_ATTRIBUTES = "basic_attributes";
        String MAILABLE_IN_OPTION = "mailable_in_option";
        String IS_VALID = "is_valid";
        String IN_SPECIAL = "in_special";
        String FREE_SHIPPING_THRESHOLD = "free_shipping_threshold";
        String AVAILABILITY = "availability";
        String TAGS_AS_TEXT = "tags_as_text";
        String SIZE_DESCRIPTION = "size_description";
        String FREE_SHIPPING_FROM_THRESHOLD = "free_shipping_from_threshold?";
        String INDIVIDUALISATION_DESCRIPTION = "individualisation_description";
        String MANUFACTURING_DESCRIPTION = "manufacturing_description";
        String IN_SALE = "in_sale";
        String AVATAR = "avatar";
        String MATERIAL_DESCRIPTION = "material_description";
        String EXPRESS_SHIPPING = "express_shipping?";
        String UNITS_PER_ITEM = "units_per_item";
    }
}
