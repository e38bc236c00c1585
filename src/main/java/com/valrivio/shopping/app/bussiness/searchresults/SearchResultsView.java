/*
 * Lets callers set search text silently, reopen the search input, or finish a search.
 */
package com.valrivio.shopping.app.bussiness.searchresults;

public interface SearchResultsView {

    void updateSearchTextWithoutInformingListener(String searchText);

    void showSearch(boolean showKeyboard);

    void finishSearch(String newSearchText);
}
