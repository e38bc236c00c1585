/*
 * Gives a presenter the search and filter-position streams, plus callbacks to apply their changes.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import rx.Observable;

public interface MyListingsHostView {
    Observable<CharSequence> getSearchObs();

    void onSearchChanged(CharSequence newSearch);

    void onFilterChanged(Integer position);

    Observable<Integer> getFilterSpinnerObs();
}
