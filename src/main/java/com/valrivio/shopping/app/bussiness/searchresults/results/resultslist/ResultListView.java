/*
 * Lets the results presenter pass the sort order reported by the server back to the screen.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import com.valrivio.shopping.app.base.refine.SortOrderObject;

public interface ResultListView {
    void setSortOrder(SortOrderObject.Value sortOrder, boolean firstReceivingOnSession);
}
