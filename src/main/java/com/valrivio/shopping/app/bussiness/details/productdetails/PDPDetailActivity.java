/*
 * Shows one of three product detail pages for a product id: terms and conditions, shipping and
 * payment, or the description. The static factories build an Intent that carries the product id
 * and a content type. onCreate reads both back, attaches the matching fragment only on first
 * creation, and sets the toolbar title from the same type. Both extras must be present, or
 * validateIntent throws before any fragment is built.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.productdetails.description.PDPDescriptionFragment;
import com.valrivio.shopping.app.bussiness.details.productdetails.shippingandpayment.PDPShippingAndPaymentFragment;
import com.valrivio.shopping.app.bussiness.details.productdetails.tc.PDPTcFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import timber.log.Timber;

public class PDPDetailActivity extends ToolbarActivity {

    /**
     * Restricts content-type parameters and locals to the three private constants below. Source
     * retention means the check is lint-only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_TC, TYPE_SHIPPING, TYPE_PRODUCT_DESCRIPTION})
    public @interface ContentType{}

    private static final int TYPE_TC = 0;
    private static final int TYPE_SHIPPING = 1;
    private static final int TYPE_PRODUCT_DESCRIPTION = 2;


    private static final String KEY_TYPE = "keyDetailType";
    private static final String KEY_PRODUCT_ID = "keyProductId";
    /**
     * All three public factories delegate to the private overload, which builds the Intent for
     * every content type, not only terms and conditions.
     */
    public static Intent createDescriptionFromProductID(Context context, long productId) {
        return createTCFromProductID(context, productId, TYPE_PRODUCT_DESCRIPTION);
    }

    public static Intent createTCFromProductID(Context context, long productId) {
        return createTCFromProductID(context, productId, TYPE_TC);
    }

    public static Intent createPaymentAndShippingFromProductID(Context context, long productId) {
        return createTCFromProductID(context, productId, TYPE_SHIPPING);
    }

    private static Intent createTCFromProductID(Context context, long productId, @ContentType int detailType) {
        Intent intent = new Intent(context, PDPDetailActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_TYPE, detailType);
        return intent;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_pdp_details;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the previous fragment, so adding again
        // would replace it with a fresh instance.
        if (savedInstanceState == null) {
            addContentFragment(getIntent());
        }

        // The title runs on every creation, including recreation, because it is derived from the
        // Intent rather than from saved state.
        setToolbarTitle(getIntent());
        mToolbarInfo.setBottomShadowVisible(true);
        notifyToolbarInfoChanged();
    }

    private void addContentFragment(Intent intent) {
        validateIntent(intent);
        @ContentType int type = intent.getIntExtra(KEY_TYPE, TYPE_TC);
        // The -1 fallback is never used here because validateIntent has already required the
        // extra.
        long productId = intent.getLongExtra(KEY_PRODUCT_ID, -1);
        Timber.d("addContentFragment: type %s, productId %s", type, productId);
        // An int other than the three cases leaves fragment null.
        BasicViewSwitcherFragment fragment = null;
        switch (type) {
            case TYPE_PRODUCT_DESCRIPTION:
                fragment = PDPDescriptionFragment.newInstanceFromProductId(productId);
                break;
            case TYPE_SHIPPING:
                fragment = PDPShippingAndPaymentFragment.newInstanceFromProductId(productId);
                break;
            case TYPE_TC:
                fragment = PDPTcFragment.newInstanceFromProductId(productId);
                break;
        }
        // replace removes whatever fragment is already in the container before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.pdp_details_main_viewgroup, fragment).commit();
    }

    private void setToolbarTitle(Intent intent) {
        // No validation happens here, so a missing type falls back to the terms and conditions
        // title.
        @ContentType int type = intent.getIntExtra(KEY_TYPE, TYPE_TC);
        switch (type) {
            case TYPE_PRODUCT_DESCRIPTION:
                mToolbarInfo.setTitle(R.string.pdpdescription_product_description);
                break;
            case TYPE_SHIPPING:
                mToolbarInfo.setTitle(R.string.productdetails_shipping_and_payment);
                break;
            case TYPE_TC:
                mToolbarInfo.setTitle(R.string.productdetails_terms_and_conditions);
                break;
        }
    }

    private void validateIntent(Intent intent) {
        // Both extras are required. The message shows -1 for each one that is missing.
        if (!intent.hasExtra(KEY_TYPE) || !intent.hasExtra(KEY_PRODUCT_ID)) {
            throw new IllegalArgumentException("Intent doesn't contain all startvalues: " +
                    "TYPE: " + intent.getIntExtra(KEY_TYPE, -1) + " - " +
                    "Product id: " + intent.getLongExtra(KEY_PRODUCT_ID, -1));
        }
    }
}
