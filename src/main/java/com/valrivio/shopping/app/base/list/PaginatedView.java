/*
 * View side of pagination: it receives pages and loading states from a presenter and can be reset.
 */
package com.valrivio.shopping.app.base.list;

import java.util.List;

public interface PaginatedView<T> {

    void addOrInitData(List<T> result);

    @PaginationAdapter.LoadingState
    int getState();

    void setState(@PaginationAdapter.LoadingState int state);

    void setPaginationPresenter(PaginationPresenter presenter);

    void clearData();
}
