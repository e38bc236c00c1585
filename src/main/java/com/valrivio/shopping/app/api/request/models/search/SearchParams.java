/*
 * Builds the request body for a product search, with Gson mapping each field to the JSON key named
 * in the nested Metadata constants. Instances come only from three static factories: one copies a
 * full SearchRefineConfiguration, one targets a shop subdomain, and one lists category ids sorted
 * newest first. Any field a factory leaves unset stays null. Page and page size are plain ints, so
 * every instance holds a value for them.
 */
package com.valrivio.shopping.app.api.request.models.search;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.refine.RefineColorProperty;
import com.valrivio.shopping.app.base.refine.RefinePaymentProperty;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.refine.SortOrderObject;
import com.valrivio.shopping.app.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchParams {
    @SerializedName(Metadata.PER_PAGE)
    int mPerPage;
    @SerializedName(Metadata.PAGE)
    int mPage;
    @SerializedName(Metadata.CATEGORY_IDS)
    Integer[] mCategoryIds;
    @SerializedName(Metadata.QUERY)
    String mQuery;
    @SerializedName(Metadata.PAYMENT_METHOD_IDS)
    List<String> mPaymentMethodIdList;
    @SerializedName(Metadata.COLOR)
    List<String> mColors;
    @SerializedName(Metadata.MAILABLE_IN_OPTION)
    Integer mMailableInOption;
    @SerializedName(Metadata.PRICE)
    SearchPriceParam mPrice;
    @SerializedName(Metadata.SHOP_ID)
    Integer mShopId;
    @SerializedName(Metadata.SHOP_SUBDOMAIN)
    String mShopSubdomain;
    @SerializedName(Metadata.SHOP_CATEGORY_ID)
    Integer mShopCategoryId;
    @SerializedName(Metadata.IN_SALE)
    String mInSale;
    @SerializedName(Metadata.IN_SPECIAL)
    String mInSpecial;
    @SerializedName(Metadata.LOCATION)
    String mLocation;
    @SerializedName(Metadata.SHIPPING_TO)
    String mShipping;
    @SerializedName(Metadata.SHIPPING_TO_FOR_FREE)
    String mFreeShipping;
    @SerializedName(Metadata.EXPRESS_SHIPPING)
    String mExpressShipping;
    @SerializedName(Metadata.LANGUAGES)
    List<String> mLanguages;

    @SerializedName(Metadata.SORT_ORDER)
    SortOrderObject.Value mSortOrder;

    /**
     * Private so that every instance is built through the static factories below.
     */
    private SearchParams() {
    }

    /**
     * Copies the refinement options field by field and adds the paging values. The payment and
     * color lists are rebuilt only when the source list has entries, so an empty or missing list
     * leaves the field null.
     */
    public static SearchParams fromSearchRefinementOptions(int page, int perPage,
                                                           SearchRefineConfiguration options) {
        SearchParams params = new SearchParams();

        params.mQuery = options.getSearchTerm();
        Category category = options.getCategory();
        // A selected category becomes a one-element id array; with no category the field stays
        // null rather than an empty array.
        params.mCategoryIds = category != null ? new Integer[]{options.getCategory
                ().getId()} : null;
        if (!ListUtils.isEmpty(options.getPaymentMethodIdList())) {
            params.mPaymentMethodIdList = new ArrayList<>();
            for (RefinePaymentProperty refinePaymentProperty :
                    options.getPaymentMethodIdList()) {
                // Only each payment property's key is sent.
                params.mPaymentMethodIdList.add(refinePaymentProperty.mKey);
            }
        }
        if (!ListUtils.isEmpty(options.getRefineColorProperties())) {
            params.mColors = new ArrayList<>();
            // Color properties are flattened: properties holding ["red"] and ["blue", "navy"] give
            // ["red", "blue", "navy"], with duplicates kept.
            for (RefineColorProperty refineColorProperty :
                    options.getRefineColorProperties()) {
                params.mColors.addAll(refineColorProperty.mColorValues);
            }
        }
        // Only an upper price bound is carried over; the minimum is always passed as null.
        if (options.getPriceMax() != null) {
            params.mPrice = new SearchPriceParam(null, options.getPriceMax());
        }
        params.mInSale = options.getInSale();
        params.mInSpecial = options.getInSpecial();

        params.mSortOrder = options.getSortOrder();
        // The shop category id object is unwrapped to its integer form, or null when no shop
        // category is set.
        params.mShopCategoryId = options.getShopCategoryId() != null ? options.getShopCategoryId().getIdInteger() : null;
        params.mShopSubdomain = options.getShopSubdomain();
        params.mPerPage = perPage;
        params.mPage = page;
        params.mLanguages = options.getLanguages();
        params.mMailableInOption = options.getMailableInOption();
        params.mLocation = options.getLocation();
        params.mShipping = options.getShippingTo();
        params.mFreeShipping = options.getShippingToForFree();
        params.mExpressShipping = options.getExpressShipping();
        return params;
    }

    /**
     * Request for one shop's listing by subdomain; every filter and the sort order are left unset.
     */
    public static SearchParams fromSubDomain(String subdomain, int page, final int perPage) {
        SearchParams params = new SearchParams();
        params.mShopSubdomain = subdomain;
        params.mPage = page;
        params.mPerPage = perPage;
        return params;
    }

    /**
     * The categories set must not be null; an empty set yields an empty array.
     */
    public static SearchParams fromCategories(int page, final int perPage, final Set<Integer>
            categories) {
        SearchParams params = new SearchParams();
        params.mPage = page;
        params.mPerPage = perPage;
        // The array follows the set's iteration order.
        params.mCategoryIds = categories.toArray(new Integer[categories.size()]);
        // Category browsing always sorts by newest products.
        params.mSortOrder = SortOrderObject.Value.NEWEST_PRODUCTS;
        return params;
    }

    /**
     * JSON key names used by the SerializedName annotations above; changing one changes the
     * request format.
     */
    public interface Metadata {
        String QUERY = "q";
        String PAYMENT_METHOD_IDS = "payment_method_ids";
        String COLOR = "color";
        String MAILABLE_IN_OPTION = "mailable_in_option";
        String CATEGORY_IDS = "category_ids";
        String SORT_ORDER = "sort_order";
        String PER_PAGE = "per_page";
        String PAGE = "page";
        String PRICE = "price";
        String SHOP_ID = "shop_id";
        String SHOP_SUBDOMAIN = "shop_subdomain";
        String SHOP_CATEGORY_ID = "shop_category_id";
        String IN_SALE = "in_sale";
        String IN_SPECIAL = "in_special";
        String LOCATION = "location";
        String LANGUAGES = "languages";
        String SHIPPING_TO = "shipping";
        String SHIPPING_TO_FOR_FREE = "free_shipping";
        String EXPRESS_SHIPPING = "express_shipping";
    }
}
