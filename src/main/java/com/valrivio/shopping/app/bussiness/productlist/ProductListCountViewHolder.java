/*
 * Shows a product count in a list row: the constructor binds the amount text and its label, and
 * showAmount writes the number into the text and makes both views visible.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;

public class ProductListCountViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.product_list_amount) TextView mAmountText;
    @BindView(R.id.product_list_amount_label)View mAmountLabel;

    public ProductListCountViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * Only a positive count changes anything. For zero or a negative count, the text and
     * visibility stay as they were, whether from the layout or an earlier call.
     */
    public void showAmount(ProductListCount productListCount) {
        int count = productListCount.getCount();
        if (count > 0) {
            mAmountText.setText(String.valueOf(count));
            mAmountLabel.setVisibility(View.VISIBLE);
            mAmountText.setVisibility(View.VISIBLE);
        }
    }
}
