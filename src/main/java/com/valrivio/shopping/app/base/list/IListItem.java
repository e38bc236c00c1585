/*
 * Items listed by a PaginationAdapter; clearAdapterData drops items whose clearAble is true.
 */
package com.valrivio.shopping.app.base.list;

public interface IListItem {

    boolean clearAble();

    int getItemType();
}
