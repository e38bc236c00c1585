/*
 * Holds one category row's name view, which ButterKnife binds from the android.R.id.text1 view, so
 * every layout inflated for this holder must contain that id.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class CategoryHolder extends RecyclerView.ViewHolder {

    @BindView(android.R.id.text1)
    public TextView nameTextView;

    public CategoryHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
