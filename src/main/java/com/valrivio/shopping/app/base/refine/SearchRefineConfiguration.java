/*
 * Holds the user's search refinement choices: sale and special flags, payment and color
 * selections, sort order, price bounds, category or shop context, shipping options and a search
 * term. Fields are package-private because the Parcelable wrapper in the same package reads and
 * writes them directly. The add methods toggle single entries in the selection lists. isDefault
 * and equals look only at sale, price maximum, payment list, color list and sort order.
 * fromExisting copies the list references, so the copy and the source share one payment list and
 * one color list. trackApplyConfiguration turns the active price, sale, color and payment choices
 * into Tracker events.
 */
package com.valrivio.shopping.app.base.refine;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * The no-arg constructor below and field access without getters are what the
 * SearchRefineConfiguration$$Parcelable wrapper relies on when it rebuilds an instance.
 */
@Parcel
public class SearchRefineConfiguration {

    /**
     * Value that the no-argument setInSpecial stores; any non-null mInSpecial, this one or
     * another, makes isSearchableConfig return true.
     */
    public static final String SPECIAL_ACTIVE = "1";

    /**
     * String flag: only whether it is null is checked by isInSale, isDefault and tracking, while
     * equals compares its text ignoring case.
     */
    String mInSale;
    String mInSpecial;
    /**
     * Both selection lists start out empty, so the add methods can be used on a fresh instance; a
     * setter or a parcel that stored null replaces them with null.
     */
    List<RefinePaymentProperty> mPaymentMethodIdList = new ArrayList<>();
    List<RefineColorProperty> mRefineColorProperties = new ArrayList<>();
    SortOrderObject.Value mSortOrder;
    Integer mPriceMax;
    Integer mPriceMin;
    DeepLinkExtras mDeepLinkExtras;
    Category mCategory;
    String mShopId;
    String mShopSubdomain;
    ShopCategory mShopCategoryId;
    List<String> mLanguages;
    Integer mMailableInOption;
    String mLocation;
    String mShippingTo;
    String mShippingToForFree;
    String mExpressShipping;
    String mSearchTerm;

    public SearchRefineConfiguration() {
    }

    /**
     * Copies each field by reference: afterwards both configurations hold the same payment list,
     * color list and language list, so toggling an entry through addToPaymentList on one changes
     * the other too.
     */
    public static SearchRefineConfiguration fromExisting(SearchRefineConfiguration existingConfiguration) {
        final SearchRefineConfiguration newConfiguration = new SearchRefineConfiguration();

        newConfiguration.mInSale = existingConfiguration.mInSale;
        newConfiguration.mPaymentMethodIdList = existingConfiguration.mPaymentMethodIdList;
        newConfiguration.mRefineColorProperties = existingConfiguration.mRefineColorProperties;
        newConfiguration.mSortOrder = existingConfiguration.mSortOrder;
        newConfiguration.mPriceMax = existingConfiguration.mPriceMax;
        newConfiguration.mPriceMin = existingConfiguration.mPriceMin;
        newConfiguration.mCategory = existingConfiguration.mCategory;
        newConfiguration.mShopId = existingConfiguration.mShopId;
        newConfiguration.mShopSubdomain = existingConfiguration.mShopSubdomain;
        newConfiguration.mShopCategoryId = existingConfiguration.mShopCategoryId;
        newConfiguration.mDeepLinkExtras = existingConfiguration.mDeepLinkExtras;
        newConfiguration.mInSpecial = existingConfiguration.mInSpecial;
        newConfiguration.mSearchTerm = existingConfiguration.mSearchTerm;
        newConfiguration.mExpressShipping = existingConfiguration.mExpressShipping;
        newConfiguration.mLanguages = existingConfiguration.mLanguages;
        newConfiguration.mShippingTo = existingConfiguration.mShippingTo;
        newConfiguration.mShippingToForFree = existingConfiguration.mShippingToForFree;
        newConfiguration.mMailableInOption = existingConfiguration.mMailableInOption;
        newConfiguration.mLocation = existingConfiguration.mLocation;

        return newConfiguration;
    }

    /**
     * Resets context and hidden filters while keeping the fields that isDefault and equals compare
     * (sale, price maximum, payment list, color list, sort order), plus the shop id, subdomain and
     * shop category.
     */
    public void clearInvisibleRefinementOptions() {
        mPriceMin = null;
        mCategory = null;
        mDeepLinkExtras = null;
        mInSpecial = null;
        mSearchTerm = null;
        mExpressShipping = null;
        mLanguages = null;
        mMailableInOption = null;
        mShippingTo = null;
        mShippingToForFree = null;
    }

    /**
     * True only when no sale flag, no maximum price, and no payment or color selection is set;
     * sort order, minimum price and all other fields are ignored here.
     */
    public boolean isDefault() {

        boolean isSale = mInSale != null;
        boolean isSetPriceSet = mPriceMax != null;
        boolean isPayment = !ListUtils.isEmpty(mPaymentMethodIdList);
        boolean isColorSet = !ListUtils.isEmpty(mRefineColorProperties);

        return !isColorSet && !isPayment && !isSetPriceSet && !isSale;
    }

    /**
     * Converts the raw key through RefinePaymentProperty.from; if that yields null, the overload
     * below does nothing.
     */
    public void addToPaymentList(boolean add, String property) {
        addToPaymentList(add, RefinePaymentProperty.from(property));
    }

    /**
     * Toggles membership by mKey: when add is true, a property with a key not yet in the list is
     * appended; when add is false, the first entry with that key is removed. Every other case
     * changes nothing, so this path never adds a second entry with the same key. The list must be
     * non-null.
     */
    public void addToPaymentList(boolean add, RefinePaymentProperty property) {

        if (property == null) {
            return;
        }

        boolean found = false;
        RefinePaymentProperty removePaymentProperty = null;

        for (int i = 0; i < mPaymentMethodIdList.size(); i++) {
            // The loop stops at the first key match, so the entry removed is the earliest one with
            // that key.
            if (mPaymentMethodIdList.get(i).mKey.equals(property.mKey)) {
                removePaymentProperty = mPaymentMethodIdList.get(i);
                found = true;
                break;
            }
        }

        if (!found && add) {
            mPaymentMethodIdList.add(property);
        } else if (found && !add) {
            mPaymentMethodIdList.remove(removePaymentProperty);
        }
    }

    /**
     * Same toggle rule as addToPaymentList, but entries are matched by comparing mFillColorInt
     * with ==; mRefineColorProperties must be non-null.
     */
    public void addToColorList(boolean add, RefineColorProperty colorProperty) {

        if (colorProperty == null) {
            return;
        }

        boolean found = false;
        RefineColorProperty removePaymentProperty = null;

        for (int i = 0; i < mRefineColorProperties.size(); i++) {
            if (mRefineColorProperties.get(i).mFillColorInt == colorProperty.mFillColorInt) {
                removePaymentProperty = mRefineColorProperties.get(i);
                found = true;
                break;
            }
        }

        if (!found && add) {
            mRefineColorProperties.add(colorProperty);
        } else if (found && !add) {
            mRefineColorProperties.remove(removePaymentProperty);
        }
    }

    public void setPaymentMethodIdList(List<RefinePaymentProperty> paymentMethodIdList) {
        mPaymentMethodIdList = paymentMethodIdList;
    }

    public static SearchRefineConfiguration fromCategory(Category category) {
        SearchRefineConfiguration searchRefineConfiguration = new SearchRefineConfiguration();
        searchRefineConfiguration.setCategory(category);

        return searchRefineConfiguration;
    }

    public static SearchRefineConfiguration fromShopSubdomain(String shopSubdomain) {
        SearchRefineConfiguration searchRefineConfiguration = new SearchRefineConfiguration();
        searchRefineConfiguration.setShopSubdomain(shopSubdomain);

        return searchRefineConfiguration;
    }

    /**
     * Expects a slug of the form id-name. For "123-red-shoes", split gives ["123", "red", "shoes"]
     * and only "123" is passed to ShopCategory.fromID. A null or empty slug clears the shop
     * category.
     */
    public void setShopCategoryFromSlug(String encodedShopCategorySlug) {

        if (StringUtils.isEmpty(encodedShopCategorySlug)) {
            mShopCategoryId = null;
            return;
        }

        final String[] shopCategorySlugData = encodedShopCategorySlug.split("-");

        // split drops trailing empty parts, so a slug made only of dashes such as "---" gives an
        // empty array, and the current shop category is left unchanged; "-abc" gives an empty
        // first part, which is passed on.
        if (shopCategorySlugData.length > 0) {

            // encoded slug is in format  => "<shop-category-id>-<category-name>"
            // we need only shop category id to fetch the data from shop

            mShopCategoryId = ShopCategory.fromID(shopCategorySlugData[0]);

        }
    }

    /**
     * True when at least one of search term, shop id, category, shop category or special flag is
     * present; the shop subdomain alone does not count.
     */
    public boolean isSearchableConfig() {

        return !StringUtils.isEmpty(mSearchTerm)
                || !StringUtils.isEmpty(mShopId)
                || mCategory != null
                || mShopCategoryId != null
                || mInSpecial != null;
    }

    public boolean isInSale() {
        return mInSale != null;
    }

    public String getSearchTerm() {
        return mSearchTerm;
    }

    public Category getCategory() {
        return mCategory;
    }

    public List<RefinePaymentProperty> getPaymentMethodIdList() {
        return mPaymentMethodIdList;
    }

    public List<RefineColorProperty> getRefineColorProperties() {
        return mRefineColorProperties;
    }

    public Integer getPriceMax() {
        return mPriceMax;
    }

    public String getInSale() {
        return mInSale;
    }

    public String getInSpecial() {
        return mInSpecial;
    }

    public SortOrderObject.Value getSortOrder() {
        return mSortOrder;
    }

    public ShopCategory getShopCategoryId() {
        return mShopCategoryId;
    }

    public String getShopSubdomain() {
        return mShopSubdomain;
    }

    public String getExpressShipping() {
        return mExpressShipping;
    }

    public List<String> getLanguages() {
        return mLanguages;
    }

    public Integer getMailableInOption() {
        return mMailableInOption;
    }

    public String getLocation() {
        return mLocation;
    }

    public String getShippingTo() {
        return mShippingTo;
    }

    public String getShippingToForFree() {
        return mShippingToForFree;
    }

    public void setCategory(Category category) {
        mCategory = category;
    }

    public void setShopSubdomain(String mShopSubdomain) {
        this.mShopSubdomain = mShopSubdomain;
    }

    public void setRefineColorProperties(List<RefineColorProperty> refineColorProperties) {
        mRefineColorProperties = refineColorProperties;
    }

    public void setSortOrder(SortOrderObject.Value sortOder) {
        mSortOrder = sortOder;
    }

    public void setPriceMax(Integer priceMax) {
        mPriceMax = priceMax;
    }

    public void setInSale(String inSale) {
        mInSale = inSale;
    }

    public Integer getPriceMin() {
        return mPriceMin;
    }

    public void setShopCategoryId(ShopCategory shopCategoryId) {
        mShopCategoryId = shopCategoryId;
    }

    public DeepLinkExtras getDeepLinkExtras() {
        return mDeepLinkExtras;
    }

    public void setDeepLinkExtras(DeepLinkExtras deepLinkExtras) {
        mDeepLinkExtras = deepLinkExtras;
    }

    public void setInSpecial() {
        this.mInSpecial = SPECIAL_ACTIVE;
    }

    public void setInSpecial(String special) {
        this.mInSpecial = special;
    }

    public void setExpressShipping(String expressShipping) {
        this.mExpressShipping = expressShipping;
    }

    public void setSearchTerm(String searchTerm) {
        this.mSearchTerm = searchTerm;
    }

    public void setShippingToForFree(String shipToForFree) {
        this.mShippingToForFree = shipToForFree;
    }

    public void setLocation(String location) {
        this.mLocation = location;
    }

    public void setShippingTo(String shipTo) {
        this.mShippingTo = shipTo;
    }

    public void setMailableInOption(Integer isMailableOption) {
        this.mMailableInOption = isMailableOption;
    }

    public void setLanguages(List<String> languages) {
        this.mLanguages = languages;
    }

    public void setPriceMin(Integer priceMin) {
        mPriceMin = priceMin;
    }

    /**
     * Compares only the five fields that isDefault also uses: the sale flag ignoring case, both
     * selection lists through their classes' equals helpers, sort order by API parameter, and the
     * maximum price. Both arguments must be non-null because their fields are read directly.
     */
    public static boolean equals(SearchRefineConfiguration a, SearchRefineConfiguration b) {
        return StringUtils.equalsIgnoreCase(a.mInSale, b.mInSale) &&
                RefinePaymentProperty.equals(a.mPaymentMethodIdList, b.mPaymentMethodIdList) &&
                RefineColorProperty.equals(a.mRefineColorProperties, b.mRefineColorProperties) &&
                SortOrderObject.Value.equals(a.mSortOrder, b.mSortOrder) &&
                equalsPrice(a.mPriceMax, b.mPriceMax);
    }

    /**
     * Null-aware Integer comparison: two nulls are equal, a single null is not, and otherwise the
     * int values are compared. For example, two separate Integer objects holding 500 compare equal
     * here, whereas == on the objects would compare references.
     */
    public static boolean equalsPrice(Integer a, Integer b) {

        if (a == null && b == null) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        return a.intValue() == b.intValue();
    }

    @Override
    public String toString() {
        return "SearchRefineConfiguration{" +
                "mInSale='" + mInSale + '\'' +
                ", mInSpecial='" + mInSpecial + '\'' +
                ", mPaymentMethodIdList=" + mPaymentMethodIdList +
                ", mRefineColorProperties=" + mRefineColorProperties +
                ", mSortOrder=" + mSortOrder +
                ", mPriceMax=" + mPriceMax +
                ", mPriceMin=" + mPriceMin +
                ", mDeepLinkExtras=" + mDeepLinkExtras +
                ", mCategory=" + mCategory +
                ", mShopId='" + mShopId + '\'' +
                ", mShopSubdomain='" + mShopSubdomain + '\'' +
                ", mShopCategoryId=" + mShopCategoryId +
                ", mLanguages=" + mLanguages +
                ", mMailableInOption=" + mMailableInOption +
                ", mLocation='" + mLocation + '\'' +
                ", mShippingTo='" + mShippingTo + '\'' +
                ", mShippingToForFree='" + mShippingToForFree + '\'' +
                ", mExpressShipping='" + mExpressShipping + '\'' +
                ", mSearchTerm='" + mSearchTerm + '\'' +
                '}';
    }

    /**
     * Sends one event for a set maximum price, with its number as label, and one for the sale
     * flag; the sale event also uses category "Price", with label "inSale". For each non-empty
     * selection list it sends one summary event and then one event per entry, so two chosen colors
     * produce three color events.
     */
    public void trackApplyConfiguration(Tracker tracker, String trackingScreenName) {

        if (mPriceMax != null) {
            trackRefinementEvent(tracker, trackingScreenName, "Price", mPriceMax.toString());
        }

        if (mInSale != null) {
            trackRefinementEvent(tracker, trackingScreenName, "Price", "inSale");
        }

        if (!ListUtils.isEmpty(mRefineColorProperties)) {
            trackRefinementEvent(tracker, trackingScreenName, "Color", "ColorChosen");

            for (RefineColorProperty colorProperty : mRefineColorProperties) {
                trackRefinementEvent(tracker, trackingScreenName, "ColorOption", colorProperty.mColorNameTag);

            }
        }

        if (!ListUtils.isEmpty(mPaymentMethodIdList)) {
            trackRefinementEvent(tracker, trackingScreenName, "Payment", "PaymentOptionChosen");

            for (RefinePaymentProperty payment : mPaymentMethodIdList) {
                trackRefinementEvent(tracker, trackingScreenName, "PaymentOption", payment.mKey);

            }
        }

    }

    /**
     * All refinement events share the action text "RefinementOptions" and a value of 0; only
     * category and label vary.
     */
    private void trackRefinementEvent(Tracker tracker, String trackingScreenName, final String category, final String label) {
        tracker.trackEvent(trackingScreenName, "RefinementOptions", category, label, 0L);
    }


}
