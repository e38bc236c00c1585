package com.valrivio.shopping.app.base.list;

/**
 * BasePaginationAdapterView calls fetchNextPage and clearData here in response to adapter events.
 */
public interface PaginationPresenter {

    void fetchNextPage();

    void clearData();

    void refreshData();
}
