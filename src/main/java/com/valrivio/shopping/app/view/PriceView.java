/*
 * Price display that switches between two inflated children: a single regular price, or a
 * struck-through original price beside a discounted one. The layout is inflated into the switcher
 * and bound in the constructor; each show method selects the matching child and fills its text
 * views.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;

public class PriceView extends ViewSwitcher {

    @BindView(R.id.productprice_regularprice_textview)
    TextView mRegularPriceTextView;

    @BindView(R.id.productprice_undiscounted_textview)
    TextView mUndiscountedPriceTextView;

    @BindView(R.id.productprice_discounted_textview)
    TextView mDiscountedPriceTextView;

    /**
     * setDisplayedChild uses these as child indexes, so the layout must place the regular-price
     * child first.
     */
    private interface States {
        int REGULAR_PRICE = 0;
        int DISCOUNTED_PRICE = 1;
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(@NonNull Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayoutResId(), this);

        ButterKnife.bind(this);
        // Only the displayed child is measured, so the view sizes to whichever price state is
        // showing.
        setMeasureAllChildren(false);
        if (isInEditMode()) {
            showDiscountedPrice("123,18 $", "100,00 $");
        }
    }

    /**
     * A subclass may supply another layout, which must carry the same ids and child order.
     */
    protected int getLayoutResId() {
        return R.layout.view_product_price;
    }

    public void showDiscountedPrice(@NonNull String undiscountedPrice,  @NonNull String discountedPrice) {
        setDisplayedChild(States.DISCOUNTED_PRICE);
        mDiscountedPriceTextView.setText(discountedPrice);
        mUndiscountedPriceTextView.setText(undiscountedPrice);
        // ORs the strike-through flag into the existing paint flags so other flags survive.
        mUndiscountedPriceTextView.setPaintFlags(mUndiscountedPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    public void showRegularPrice(@NonNull String priceString) {
        setDisplayedChild(States.REGULAR_PRICE);
        mRegularPriceTextView.setText(priceString);
    }
}
