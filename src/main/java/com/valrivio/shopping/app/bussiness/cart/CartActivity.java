/*
 * Hosts the cart screen and routes the navigation events raised inside it. On first creation it
 * places a CartFragment in the cart_content container. Checkout is opened with
 * startActivityForResult. When checkout returns RESULT_CONTINUE_SHOPPING, a rating suggestion is
 * shown. Events this class does not consume are passed on to the ToolbarActivity handler.
 */
package com.valrivio.shopping.app.bussiness.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.checkout.CheckoutActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.storeratings.PlayStoreRatings;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopByIdEvent;

import timber.log.Timber;

public class CartActivity extends ToolbarActivity {

    /**
     * When checkout returns this result code for REQUEST_OPEN_CHECKOUT, onActivityResult shows the
     * rating suggestion.
     */
    public static final int RESULT_CONTINUE_SHOPPING = 1002;
    /**
     * Request code passed to startActivityForResult for checkout, so onActivityResult can tell
     * that result apart from others.
     */
    private static final int REQUEST_OPEN_CHECKOUT = 1001;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, CartActivity.class);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing CartFragment. Replacing it
        // again would create a second, fresh instance and discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cart_content, CartFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result from checkout, such as a cancel, does nothing
        // here.
        if (requestCode == REQUEST_OPEN_CHECKOUT && resultCode == RESULT_CONTINUE_SHOPPING) {
            new PlayStoreRatings(BaseApplication.getDiComponent(this).getUserActionsPersister(), this)
                    .showRatingSuggestion();
        }
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        Timber.d("onHandleNavigationEvent: Navigation type: %s", event.getType().name());
        switch (event.getType()) {
            case SHOW_DISCOVER:
                Intent intent = FirstScreenActivity.Companion.getShowFeedIntent(this);
                startActivity(intent);
                // Finishing removes the cart from the back stack, so going back from the feed does
                // not return to it.
                finish();
                return true;
            case SHOW_CHECKOUT:
                // Assumes every SHOW_CHECKOUT event is a StartCheckoutEvent; any other event class
                // throws ClassCastException at this cast.
                Intent checkoutIntent = CheckoutActivity
                        .createStartIntent(this, ((StartCheckoutEvent) event).getCartItems());
                startActivityForResult(checkoutIntent, REQUEST_OPEN_CHECKOUT);
                return true;
            case SHOW_SHOP_BY_ID:
                startActivity(DetailsActivity.createFromShopId(this,
                        ((ShopByIdEvent) event).getShopId(), 4));
                // Unlike the other cases this breaks instead of returning. After the shop screen
                // starts, the event still reaches super.onHandleNavigationEvent, and its return
                // value is used.
                break;
            case SHOW_PRODUCT_DETAILS:
                ProductDetailsEvent productDetailsEvent = (ProductDetailsEvent) event;
                Intent detailsIntent = DetailsActivity.createFromProductId(
                        this,
                        productDetailsEvent.getProduct().getId(),
                        DetailsActivity.FROM_CART,
                        productDetailsEvent.getGaFromName());
                startActivity(detailsIntent);
                return true;
        }
        // Reached for SHOW_SHOP_BY_ID and for every event type not listed in the switch.
        return super.onHandleNavigationEvent(event);
    }
}
