/*
 * Turns a deep-link Uri into a SearchRefineConfiguration by walking its query parameter names once
 * and mapping each recognised name to one setter; names not listed in the switch are ignored. When
 * the Uri has no query at all, a path of exactly two segments starting with "nav" is read as a
 * search term by putting a single "nav" name into a fresh set. Category ids go through the
 * injected DeepLinkCategoryResolver. Numbers that fail to parse are logged and left unset, so one
 * bad value does not reject the link.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import android.net.Uri;

import com.valrivio.shopping.app.base.refine.RefineColorProperty;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.refine.SortOrderObject;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class DeepLinkSearchConfigResolver {
    private static final String REFINE_QUERY_PARAM_SORT_BY = "sort_by";
    private static final String REFINE_QUERY_PARAM_PRICE_MIN = "price[min]";
    private static final String REFINE_QUERY_PARAM_PRICE_MAX = "price[max]";
    private static final String REFINE_QUERY_PARAM_CATEGORY_ID = "category_id";
    private static final String REFINE_QUERY_PARAM_IN_SALE = "in_sale";
    private static final String REFINE_QUERY_PARAM_IN_SPECIAL = "in_special";
    private static final String REFINE_QUERY_PARAM_EXPRESS_SHIPPING = "express_shipping";
    private static final String REFINE_QUERY_PARAM_COLOR = "color[]";
    private static final String REFINE_QUERY_PARAM_SEARCH_Q = "q";
    private static final String REFINE_QUERY_PARAM_SEARCH_NAV = "nav";
    private static final String REFINE_QUERY_PARAM_PAYMENT_METHOD_IDS = "payment_method_ids[]";
    private static final String REFINE_QUERY_PARAM_LOCATION = "location";
    private static final String REFINE_QUERY_PARAM_SHIPPING = "shipping";
    private static final String REFINE_QUERY_PARAM_SHIPPING_FREE = "free_shipping";
    private static final String REFINE_QUERY_PARAM_MAILABLE_IN_OPTION = "mailable_in_option";
    private static final String REFINE_QUERY_PARAM_LANGUAGE_ARRAY = "language[]";

    /**
     * Used only for the category_id parameter, to turn the raw id string into a category object.
     */
    private final DeepLinkCategoryResolver mDeepLinkCategoryResolver;

    public DeepLinkSearchConfigResolver(DeepLinkCategoryResolver deepLinkCategoryResolver) {
        mDeepLinkCategoryResolver = deepLinkCategoryResolver;
    }

    public SearchRefineConfiguration getRefineConfiguration(Uri uri) throws DeepLinkException {
        // Holds each parameter name once, even when it repeats. The array-style names below
        // therefore read every value through getQueryParameters, while the others read the first
        // value through getQueryParameter.
        Set<String> queryParameters = uri.getQueryParameterNames();
        String searchTerm = "";

        if (queryParameters.size() == 0) { // without query parameters, a "/nav/<term>" path defines the search term
            List<String> pathSegments = uri.getPathSegments();
            // Example: "/nav/shoes" with no query gives the term "shoes". "/nav", "/nav/a/b" or
            // "/other/shoes" leave the set empty, so the loop does nothing and a blank
            // configuration is returned.
            if (pathSegments.size() == 2 && REFINE_QUERY_PARAM_SEARCH_NAV.equals(pathSegments.get(0)) && pathSegments.get(1) != null && !pathSegments.get(1).isEmpty()) {
                // A fresh set is built rather than adding "nav" to the set returned by the Uri.
                queryParameters = new HashSet<>();
                queryParameters.add(REFINE_QUERY_PARAM_SEARCH_NAV);
                searchTerm = pathSegments.get(1);
            }
        }

        SearchRefineConfiguration refineConfiguration = new SearchRefineConfiguration();
        // Each name touches its own setter except "q" and "nav", which both write the search term.
        for (String name : queryParameters) {
            switch (name) {
                case REFINE_QUERY_PARAM_SORT_BY:
                    refineConfiguration.setSortOrder(SortOrderObject.Value.fromKey(uri.getQueryParameter(name)));
                    break;
                case REFINE_QUERY_PARAM_PRICE_MIN:
                    try {
                        // "price[min]=abc" or an empty value throws NumberFormatException, which
                        // is logged; the minimum is then never set.
                        refineConfiguration.setPriceMin(Integer.parseInt(uri.getQueryParameter(name)));
                    } catch (NumberFormatException e) {
                        Timber.e(e, "Not a number");
                    }
                    break;
                case REFINE_QUERY_PARAM_PRICE_MAX:
                    try {
                        refineConfiguration.setPriceMax(Integer.parseInt(uri.getQueryParameter(name)));
                    } catch (NumberFormatException e) {
                        Timber.e(e, "Not a number");
                    }
                    break;
                case REFINE_QUERY_PARAM_CATEGORY_ID:
                    refineConfiguration.setCategory(mDeepLinkCategoryResolver.getCategoryById(uri.getQueryParameter(name)));
                    break;
                case REFINE_QUERY_PARAM_IN_SALE:
                    String param = uri.getQueryParameter(name);
                    try {
                        // Integer.parseInt serves only as a numeric check; its result is discarded
                        // and the original string is stored. Example: "2" is kept as "2".
                        Integer.parseInt(param);
                        refineConfiguration.setInSale(param);
                    } catch (Exception e) {
                        // Any value that is not an integer lands here, including null, because the
                        // catch takes every Exception. Boolean.valueOf ignores case, so "TRUE"
                        // gives "1", while "yes" or null gives "0".
                        refineConfiguration.setInSale(Boolean.valueOf(param) ? "1" : "0");
                    }
                    break;
                case REFINE_QUERY_PARAM_IN_SPECIAL:
                    // Unlike in_sale, in_special and express_shipping are passed on as raw strings
                    // with no normalising.
                    refineConfiguration.setInSpecial(uri.getQueryParameter(name));
                    break;
                case REFINE_QUERY_PARAM_EXPRESS_SHIPPING:
                    refineConfiguration.setExpressShipping(uri.getQueryParameter(name));
                    break;
                case REFINE_QUERY_PARAM_COLOR:
                    for (String colorKey : uri.getQueryParameters(name)) {
                        // Each value of a repeated color[] parameter is converted through
                        // RefineColorProperty.fromApiParam and added as selected (true).
                        refineConfiguration.addToColorList(true, RefineColorProperty.fromApiParam(colorKey));
                    }
                    break;
                case REFINE_QUERY_PARAM_PAYMENT_METHOD_IDS:
                    for (String id : uri.getQueryParameters(name)) {
                        refineConfiguration.addToPaymentList(true, id);
                    }
                    break;
                case REFINE_QUERY_PARAM_SEARCH_NAV:
                    // Uses the term taken from the path. A "nav" name that arrives in the query
                    // string gets the initial empty searchTerm, because the path branch only runs
                    // when there is no query.
                    refineConfiguration.setSearchTerm(searchTerm);
                    break;
                case REFINE_QUERY_PARAM_SEARCH_Q:
                    refineConfiguration.setSearchTerm(uri.getQueryParameter(name));
                    break;
                case REFINE_QUERY_PARAM_LOCATION:
                    String location = uri.getQueryParameter(name);
                    // "location=" gives an empty string, which is stored as null so that no empty
                    // location filter is kept; the two shipping cases below follow the same rule.
                    refineConfiguration.setLocation(StringUtils.isEmpty(location) ? null : location);
                    break;
                case REFINE_QUERY_PARAM_SHIPPING:
                    String shipping = uri.getQueryParameter(name);
                    refineConfiguration.setShippingTo(StringUtils.isEmpty(shipping) ? null : shipping);
                    break;
                case REFINE_QUERY_PARAM_SHIPPING_FREE:
                    String shippingFree = uri.getQueryParameter(name);
                    refineConfiguration.setShippingToForFree(StringUtils.isEmpty(shippingFree) ? null : shippingFree);
                    break;
                case REFINE_QUERY_PARAM_MAILABLE_IN_OPTION:
                    try {
                        // The catch takes any Exception, so a missing or non-numeric value only
                        // logs and leaves the option unset.
                        int mailableOptionId = Integer.parseInt(uri.getQueryParameter(name));
                        refineConfiguration.setMailableInOption(mailableOptionId);
                    } catch (Exception e) {
                        Timber.e(e, "Not a number");
                    }
                    break;
                case REFINE_QUERY_PARAM_LANGUAGE_ARRAY:
                    List<String> languages = uri.getQueryParameters(name);
                    // An empty list leaves the configuration's languages as they were.
                    if (!ListUtils.isEmpty(languages)) {
                        refineConfiguration.setLanguages(languages);
                    }
                    break;
            }
        }
        timber.log.Timber.d("RefineConfig: %s", refineConfiguration);
        return refineConfiguration;
    }
}
