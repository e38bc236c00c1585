/*
 * Opens the shop's checkout page in a web screen and reacts to it. The start intent builds the
 * checkout URL from the injected base URL and carries the cart items. The presenter created from
 * those items watches the page URLs and calls back here to finish with a result or to open a
 * purchase.
 */
package com.valrivio.shopping.app.bussiness.checkout;

import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.base.web.BaseWebActivity;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;

import okhttp3.HttpUrl;

import org.parceler.Parcels;

import timber.log.Timber;

public class CheckoutActivity extends BaseWebActivity implements CheckoutView {

    private static final String KEY_CART_ITEMS = "KEY_CART_ITEMS";

    public static Intent createStartIntent(Context context, final CartItems cartItems) {

        HttpUrl baseUrl = BaseApplication.getDiComponent(context).getBaseUrl();

        final String scheme = baseUrl.scheme();
        // The port is kept when it is not the scheme's default (the debug URL of a local server).
        final String host = baseUrl.host()
                + (baseUrl.port() == HttpUrl.defaultPort(scheme) ? "" : ":" + baseUrl.port());
        final String url = scheme + "://" + host + "/cart/checkout";

        final Intent intent = createStartIntent(context, CheckoutActivity.class, url, context.getString(R.string.checkout));

        // createPresenter reads this extra back, so the screen depends on being started through
        // this method.
        intent.putExtra(KEY_CART_ITEMS, Parcels.wrap(cartItems));

        return intent;
    }

    @Override
    protected BaseWebPresenter createPresenter() {
        final CartItems cartItems = Parcels.unwrap(getIntent().getParcelableExtra(KEY_CART_ITEMS));
        final CheckoutPresenter checkoutPresenter = new CheckoutPresenter(this, this, cartItems,
                BaseApplication.getDiComponent(this).getUserActionsPersister(),
                BaseApplication.getDiComponent(this).getTrackingIdPersister());

        Timber.d("createPresenter: CheckoutPresenter created");
        return checkoutPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTrackingHandler().setFireBaseScreen(this, "Checkout", null);
    }

    @Override
    public void checkoutDone() {
        // Tells the caller that checkout finished with RESULT_OK before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void checkoutPurchase(long purchaseId) {
        // The checkout screen stays underneath the purchase details, since it is not finished
        // here.
        startActivity(PurchaseDetailsActivity.createForPurchaseId(this, purchaseId));
    }
}
