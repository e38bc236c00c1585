/*
 * Holds one category row: ButterKnife binds the layout's standard text1 view when the holder is
 * built, and showCategory writes the category title into it each time the row is bound.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.categories;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.api.response.models.shop.ShopCategory;

public class ShopCategoriesViewHolder extends RecyclerView.ViewHolder {

    @BindView(android.R.id.text1)
    public TextView nameTextView;

    public ShopCategoriesViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void showCategory(ShopCategory category) {
        nameTextView.setText(category.getTitle());
    }
}
