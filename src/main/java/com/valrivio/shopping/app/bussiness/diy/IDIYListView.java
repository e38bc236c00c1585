/*
 * A paginated view that is handed its IDIYPresenter, as DIYPresenter does in its constructor.
 */
package com.valrivio.shopping.app.bussiness.diy;

import com.valrivio.shopping.app.base.list.PaginatedView;

public interface IDIYListView<T> extends PaginatedView<T> {
    void setDIYPresenter(IDIYPresenter presenter);
}
