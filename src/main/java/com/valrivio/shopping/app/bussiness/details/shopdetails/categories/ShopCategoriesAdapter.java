/*
 * Shows shop categories as RecyclerView rows and publishes the category the user taps.
 * changeShopCategoryList replaces the whole list and redraws it. Each item reports its own view
 * type. Only VIEW_TYPE_SIMPLE gets a row: creating a row for any other type throws, and binding
 * one does nothing. Taps go out through a PublishSubject, which callers reach through
 * getOnCategorySelectedObserver.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.categories;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.IShopCategory;
import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ShopCategoriesAdapter extends RecyclerView.Adapter {

    /**
     * A PublishSubject only delivers to current subscribers, so a tap made before anyone
     * subscribes is lost.
     */
    private final PublishSubject<ShopCategory> mOnCategorySelectedSubject = PublishSubject.create();
    private List<IShopCategory> mShopCategoryList = new ArrayList<>();

    public void changeShopCategoryList(List<ShopCategory> shopCategoryList) {
        // The contents are copied into this adapter's own list. A null or empty argument leaves
        // the list empty, so the RecyclerView shows no rows.
        mShopCategoryList.clear();
        if (shopCategoryList != null && !shopCategoryList.isEmpty()) {
            mShopCategoryList.addAll(shopCategoryList);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case IShopCategory.VIEW_TYPE_SIMPLE:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_catalog_item, parent, false);
                final ShopCategoriesViewHolder viewHolder = new ShopCategoriesViewHolder(view);
                view.setOnClickListener(v -> {
                    // The position is read when the click happens, not when the holder is created,
                    // because holders are reused for other rows. It is NO_POSITION while a layout
                    // update is pending, and such a click is ignored.
                    final int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mOnCategorySelectedSubject.onNext((ShopCategory) mShopCategoryList.get(position));
                    }
                });
                return viewHolder;

            default:
                throw new IllegalStateException("Cannot create view for type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IShopCategory shopCategory = mShopCategoryList.get(position);
        int viewType = shopCategory.getItemType();
        switch (viewType) {
            case IShopCategory.VIEW_TYPE_SIMPLE:
                ShopCategoriesViewHolder categoryHolder = (ShopCategoriesViewHolder) viewHolder;
                categoryHolder.showCategory((ShopCategory) shopCategory);
                // The background is set on every bind because a reused holder keeps its previous
                // background. Even positions get the light drawable and odd positions the dark
                // one, so positions 0, 1 and 2 give light, dark, light.
                categoryHolder.itemView.setBackgroundResource(position % 2 == 0 ? R.drawable.xml_tv_category_item_light_background : R.drawable.xml_tv_category_item_dark_background);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        IShopCategory shopCategory = mShopCategoryList.get(position);
        // The type comes from the item, so onCreateViewHolder receives the same value that
        // onBindViewHolder switches on.
        return shopCategory.getItemType();
    }

    @Override
    public int getItemCount() {
        return mShopCategoryList.size();
    }

    public Observable<ShopCategory> getOnCategorySelectedObserver() {
        return mOnCategorySelectedSubject;
    }
}
