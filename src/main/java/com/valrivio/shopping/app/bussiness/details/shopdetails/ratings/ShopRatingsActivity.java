/*
 * Hosts the shop ratings screen: callers build its Intent with createFromShopDetails, which
 * parcels the Seller, and onCreate unwraps it and places a ShopRatingsFragment for that seller
 * into the content container. Navigation events of type SHOW_CART open the cart; all others go to
 * the base activity.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.ratings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.common.Seller;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;

import org.parceler.Parcels;

public class ShopRatingsActivity extends BaseActivity {

    public static final String SELLER_ARG_KEY = "SELLER_ARG_KEY";

    public static Intent createFromShopDetails(final Context from, Seller seller) {
        Intent intent = new Intent(from, ShopRatingsActivity.class);
        intent.putExtra(SELLER_ARG_KEY, Parcels.wrap(seller));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutResId());


        Intent intent = getIntent();
        // The extra is checked on every creation, recreation included, so an Intent built without
        // createFromShopDetails fails at once.
        if (!intent.hasExtra(SELLER_ARG_KEY)) {
            throw new IllegalArgumentException("ShopRatings need to be created with SELLER_ARG_KEY extra");
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            Seller seller = (Seller) Parcels.unwrap(intent.getParcelableExtra(SELLER_ARG_KEY));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.shop_ratings_content, ShopRatingsFragment.createWithSeller(seller))
                    .commit();
        }
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        switch (event.getType()) {
            case SHOW_CART:
                startActivity(CartActivity.createStartIntent(this));
                // Returning true marks the event as handled.
                return true;
            default:
                return super.onHandleNavigationEvent(event);
        }
    }

    protected int getContentLayoutResId() {
        return R.layout.activity_shop_ratings;
    }
}
