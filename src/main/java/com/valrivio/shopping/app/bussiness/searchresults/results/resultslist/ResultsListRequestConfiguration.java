/*
 * Holds the parameters of a results-list request: query, price bounds, payment method ids, sort
 * order, sale string, initial category and current category. The @Parcel annotation pairs it with
 * its $$Parcelable wrapper, which sets the package-private fields directly.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ResultsListRequestConfiguration {

    String mQuery;
    Integer mPriceMin;
    Integer mPriceMax;

    //refinements changed by user in Filter
    List<String> mPaymentMethodIdList;
    String mSortOrder;
    String mInSale;
    Category mInitialCategory;
    Category mCategory;

    /**
     * Resets every refinement to null, but puts mCategory back to mInitialCategory, so the
     * starting category outlives a reset.
     */
    public void invalidate() {
        mQuery = null;
        mCategory = mInitialCategory;
        mInSale = null;
        mPaymentMethodIdList = null;
        mSortOrder = null;
        mPriceMax = null;
        mPriceMin = null;
    }

    public void setFromRefinement(SearchRefineConfiguration searchRefineConfiguration) {
    }
}
