/*
 * Hosts the inspiration source detail screen. createStartIntent puts the source id in the intent,
 * and onCreate requires it. onCreate also shows the cart icon and bottom shadow on the toolbar
 * and, on first creation only, adds an InspirationSourceDetailFragment for that id. Navigation
 * events for product details, a shop or a pinboard open the matching activity; any other event
 * goes to the superclass.
 */
package com.valrivio.shopping.app.bussiness.inspirationsourcesdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.ShowPinboardEvent;

import timber.log.Timber;

public class InspirationSourceDetailActivity extends ToolbarActivity {

    public static final String EXTRA_INSPIRATION_SOURCE_ID = "EXTRA_INSPIRATION_SOURCE_ID";
    /**
     * Default for the id extra; an id of -1 is therefore rejected in the same way as a missing
     * extra.
     */
    private static final long NO_VALUE = -1;

    /**
     * Creates intent for starting this activity
     *
     * @param context activity
     * @param inspirationSourceId id of the inspiration source to show
     * @return intent which can be used for starting activity
     */
    public static Intent createStartIntent(Context context, long inspirationSourceId) {
        Intent intent = new Intent(context, InspirationSourceDetailActivity.class);
        intent.putExtra(EXTRA_INSPIRATION_SOURCE_ID, inspirationSourceId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final long inspirationId = getIntent().getLongExtra(EXTRA_INSPIRATION_SOURCE_ID, NO_VALUE);
        // Stops creation before any UI setup when the activity was started without
        // createStartIntent's extra.
        if (inspirationId == NO_VALUE) {
            throw new IllegalArgumentException("You must specify inspiration source id extra!");
        }

        Timber.d("onCreate: with parameters inspirationId %s", inspirationId);

        mToolbarInfo.setCartIconVisible(true);
        mToolbarInfo.setBottomShadowVisible(true);
        notifyToolbarInfoChanged();

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            InspirationSourceDetailFragment fragment = InspirationSourceDetailFragment.newInstance(inspirationId);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.inspirationsourcedetails_container_viewgroup, fragment)
                    .commit();
        }
    }

    @Override
    protected void onUpButtonClicked() {
        // Up simply closes this screen, returning to whatever started it.
        finish();
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        // Each handled case starts one activity and returns true to consume the event; each cast
        // assumes the event type comes with its matching event class.
        switch (event.getType()) {
            case SHOW_PRODUCT_DETAILS:
                final ProductDetailsEvent productDetailsEvent = (ProductDetailsEvent) event;
                // Opens product details with FROM_INSPIRATION_SOURCE as the origin, together with
                // the event's product id and GA origin name.
                startActivity(DetailsActivity.createFromProductId(this, productDetailsEvent.getProduct().getId(), DetailsActivity.FROM_INSPIRATION_SOURCE, productDetailsEvent.getGaFromName()));
                return true;
            case SHOW_SHOP:
                // Shops open in the same DetailsActivity, looked up by domain instead of product
                // id.
                startActivity(DetailsActivity.createFromShopDomain(this, ((ShopEvent) event).getShopDomain(), DetailsActivity.FROM_INSPIRATION_SOURCE));
                return true;
            case SHOW_PINBOARD:
                final ShowPinboardEvent showPinboardEvent = (ShowPinboardEvent) event;
                startActivity(PinnedProductsActivity.Companion.getStartIntent(this, showPinboardEvent.getPinboard()));
                return true;
        }

        return super.onHandleNavigationEvent(event);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_inspiration_source_details;
    }
}
