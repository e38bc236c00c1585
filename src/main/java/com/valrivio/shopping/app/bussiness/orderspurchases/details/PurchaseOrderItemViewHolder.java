/*
 * Fills one order item row with its image, title, quantity and price, and shows or hides the
 * divider below it. The constructor binds the views from the row, so setOrderItem can only be
 * called after construction.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.utils.PictureUtilsKt;

public class PurchaseOrderItemViewHolder {

    @BindView(R.id.order_purchase_image)
    ImageView mProductImage;
    @BindView(R.id.order_purchase_name)
    TextView mProductNameTextView;
    @BindView(R.id.order_purchase_price)
    TextView mProductPrice;
    @BindView(R.id.order_purchase_amount)
    TextView mAmountTextView;
    @BindView(R.id.order_purchase_item_divider)
    View mDividerView;
    private final Context mContext;

    public PurchaseOrderItemViewHolder(View itemView) {
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void setOrderItem(OrderItem item, boolean hideDivider) {
        // Loads the image from the item's URL into the view and uses ic_placeholder as its
        // placeholder drawable.
        PictureUtilsKt.showImage(mProductImage.getContext(), mProductImage, item.getImageUrl(), R.drawable.ic_placeholder);
        mProductNameTextView.setText(item.getTitle());
        // The quantity is a format argument of purchasedetails_product_quantity.
        mAmountTextView.setText(mContext.getString(R.string.purchasedetails_product_quantity, item.getQuantity()));
        mProductPrice.setText(item.priceAsLabel());

        // INVISIBLE keeps the divider's space in the layout, so a row without a divider keeps the
        // same height.
        mDividerView.setVisibility(hideDivider ? View.INVISIBLE : View.VISIBLE);
    }
}
