/*
 * Fills the product page's shipping section from a ProductDetails. It sets the ship-to text from
 * the seller's country and shows the delivery time only when a mailable option exists. The express
 * label is shown or hidden from its flag. The free-shipping texts are enabled when either kind of
 * free shipping applies, and their description comes from one of three cases. The views are bound
 * from the container in the constructor, so displayProductDetails must come after it.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.utils.SellerCountryHelper;

/**
 * Helper class to deal with shipping info view
 */
public class ShippingInfoViewImpl {
    @BindView(R.id.productdetails_shipping_to_textview)
    TextView mShippingToTextView;
    @BindView(R.id.productdetails_shippint_to_imageview)
    ImageView mShippingToImageView;
    @BindView(R.id.productdetails_delivery_time_textview)
    TextView mDeliveryTimeTextView;
    @BindView(R.id.productdetails_express_textview)
    TextView mExpressTextView;
    @BindView(R.id.productdetails_free_shipping_title_textview)
    TextView mFreeShippingTitleTextView;
    @BindView(R.id.productdetails_free_shipping_description_textview)
    TextView mFreeShippingDescriptionTextView;
    @BindView(R.id.productdetails_free_shipping_imageview)
    ImageView mFreeShippingImageView;

    private final Context mContext;

    public ShippingInfoViewImpl(Context context, View containerView) {
        mContext = context;
        ButterKnife.bind(this, containerView);
    }

    public void displayProductDetails(ProductDetails productDetails) {

        // The seller country code is converted to a display string by SellerCountryHelper and then
        // put into the ship-to format string.
        String shownCountry = SellerCountryHelper.getCountryString(mContext, productDetails.getProductSeller().getCountry());
        mShippingToTextView.setText(String.format(mContext.getString(R.string.productdetails_shipping_to), shownCountry));

        boolean hasMailableOption = productDetails.hasMailableInOption();

        // GONE removes the delivery line from the layout entirely when there is no mailable
        // option.
        mDeliveryTimeTextView.setVisibility(hasMailableOption ? View.VISIBLE : View.GONE);
        if (hasMailableOption) {
            mDeliveryTimeTextView.setText(productDetails.getShippingTimeStringRes());
        }

        mExpressTextView.setVisibility(productDetails.isExpressShipping() ? View.VISIBLE : View.GONE);
        // The title and description are enabled when the product has plain free shipping or free
        // shipping above a threshold; otherwise both are disabled.
        boolean available = productDetails.isFreeShipping() || productDetails.isFreeShippingFromThreshold();
        mFreeShippingTitleTextView.setEnabled(available);
        mFreeShippingDescriptionTextView.setEnabled(available);

        // Plain free shipping is tested first, so when both flags are true the threshold text is
        // not shown.
        if (productDetails.isFreeShipping()) {
            mFreeShippingDescriptionTextView.setText(R.string.productdetails_free_shipping_description);
        } else if (productDetails.isFreeShippingFromThreshold()) {
            // The threshold and the price's currency symbol fill the format arguments in that
            // order, for example 50 and "€".
            mFreeShippingDescriptionTextView.setText(String.format(mContext.getString(R.string.productdetails_free_shipping_threshold_description),
                productDetails.getFreeShippingThreshold(), productDetails.getPrice().getSymbol().getSymbol()));
        } else {
            mFreeShippingDescriptionTextView.setText(R.string.productdetails_free_shipping_not_available);
            // Only this branch sets a color filter; the other branches leave the image's filter as
            // it was.
            mFreeShippingImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.light_text));
        }
    }
}
