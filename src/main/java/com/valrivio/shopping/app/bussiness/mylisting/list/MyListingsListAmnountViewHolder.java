/*
 * Row holder that shows the total number of listings as plain number text.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsCount;

public class MyListingsListAmnountViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.my_listings_amount)
    TextView mAmountText;

    public MyListingsListAmnountViewHolder(View itemView) {
        super(itemView);
        // Fills mAmountText from the row's layout, so showAmount needs this to have run.
        ButterKnife.bind(this, itemView);
    }

    public void showAmount(MyListingsCount amount){
        // The count is shown in decimal, so a count of 12 shows as "12". amount must not be null.
        mAmountText.setText(String.valueOf(amount.getCount()));
    }
}
