/*
 * Starts the screen that shows one product list, hosting a ProductsByIdFragment in the
 * product_list_content container. Callers build the Intent with one of three static factories,
 * which carry either a wrapped ProductList plus a name, or a name plus a list id. onCreate
 * validates those extras first and adds the fragment only on a fresh start.
 * onHandleNavigationEvent then turns events raised from the list into new screens: product
 * details, a shop, or a pinboard. Any other event type goes to the superclass.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.api.response.models.diy.DiyProductLists;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.ShowPinboardEvent;

import org.parceler.Parcels;

public class ProductListActivity extends ToolbarActivity {

    /**
     * Intent extra keys shared by the factories, checkExtras and getContentFragment. Changing a
     * value breaks the match between writer and reader.
     */
    public static final String PRODUCT_LIST_NAME_KEY = "PRODUCT_LIST_NAME_KEY";
    public static final String PRODUCT_LIST_ID_KEY = "PRODUCT_LIST_ID_KEY";
    public static final String PRODUCT_LIST_KEY = "PRODUCT_LIST_KEY";

    /**
     * Create a new Intent from DiyProductLists item.
     *
     * @param context  the current Context
     * @param listItem the item to create an Intent for
     * @return a new Intent
     */
    public static Intent createFromDiyProductLists(final Context context, @NonNull final DiyProductLists listItem) {
        // The display name comes from the string resource of the list's type, not from the item
        // itself. The item's list id is passed on unchanged.
        return createInstance(
                context,
                context.getResources().getString(listItem.getProductListType().getTypeNameResId()),
                listItem.getProductListId()
        );
    }

    /**
     * Creates an Intent, using product-list-name and product-list id.
     */
    public static Intent createInstance(final Context context, final String productListName, 
                                        @NonNull final String productListId) {
        final Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(PRODUCT_LIST_ID_KEY, productListId);
        intent.putExtra(PRODUCT_LIST_NAME_KEY, productListName);
        return intent;
    }

    /**
     * Creates an Intent, using a ProductList directly.
     */
    public static Intent createWithProductList(Context context, ProductList list, String productListName) {
        final Intent intent = new Intent(context, ProductListActivity.class);
        // The ProductList is wrapped with Parceler so it can travel as a Parcelable extra.
        // getContentFragment unwraps it with Parcels.unwrap.
        intent.putExtra(PRODUCT_LIST_KEY, Parcels.wrap(list));
        intent.putExtra(PRODUCT_LIST_NAME_KEY, productListName);
        return intent;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any fragment is created, so a malformed Intent fails fast with
        // IllegalArgumentException.
        checkExtras(getIntent());

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                    )
                    .replace(R.id.product_list_content, getContentFragment(getIntent()))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onHandleNavigationEvent(final NavigationEvent event) {
        // Returning true marks the event as handled here. Each cast below relies on the event type
        // matching its event class.
        switch (event.getType()) {
            case SHOW_PRODUCT_DETAILS:
                final ProductDetailsEvent productDetailsEvent = (ProductDetailsEvent) event;
                // Product and shop screens are both opened with the FROM_SEARCH origin, whatever
                // list this is.
                startActivity(DetailsActivity.createFromProductId(
                        this,
                        productDetailsEvent.getProduct().getId(),
                        DetailsActivity.FROM_SEARCH,
                        productDetailsEvent.getGaFromName()
                ));
                return true;

            case SHOW_SHOP:
                startActivity(DetailsActivity.createFromShopDomain(
                        this,
                        ((ShopEvent) event).getShopDomain(),
                        DetailsActivity.FROM_SEARCH));
                return true;

            case SHOW_PINBOARD:
                final ShowPinboardEvent showPinboardEvent = (ShowPinboardEvent) event;
                startActivity(PinnedProductsActivity.Companion.getStartIntent(this, showPinboardEvent.getPinboard()));
                return true;

            default:
                return super.onHandleNavigationEvent(event);
        }
    }

    private Fragment getContentFragment(final Intent intent) {
        // A wrapped ProductList takes precedence: when it is present, any id extra is ignored.
        if (intent.hasExtra(PRODUCT_LIST_KEY)) {
            final ProductList productList = Parcels.unwrap(intent.getParcelableExtra(PRODUCT_LIST_KEY));
            final String productListName = intent.getStringExtra(PRODUCT_LIST_NAME_KEY);
            
            return ProductsByIdFragment.createInstanceWithList(productList, productListName);
        } else {
            final String productListId = intent.getStringExtra(PRODUCT_LIST_ID_KEY);
            final String productListName = intent.getStringExtra(PRODUCT_LIST_NAME_KEY);
            
            // The fragment loads the list by id and shows it under the given name.
            return ProductsByIdFragment.createInstanceWithId(productListName, productListId);
        }
    }

    private void checkExtras(final Intent intent) {
        // a name without a ProductList requires an id, and an id requires a name
        if (!intent.hasExtra(PRODUCT_LIST_KEY) && intent.hasExtra(PRODUCT_LIST_NAME_KEY)
                && !intent.hasExtra(PRODUCT_LIST_ID_KEY)) {
            throw new IllegalArgumentException("ProductListActivity must be started with either ProductList or -name and -Id !");
        }

        // Rejects an id without a name, even if a ProductList is also present. Together with the
        // check above, name plus id and name plus list are both accepted.
        if (!intent.hasExtra(PRODUCT_LIST_NAME_KEY) && intent.hasExtra(PRODUCT_LIST_ID_KEY)) {
            throw new IllegalArgumentException("ProductListActivity must be started with either ProductList or -name and -Id !");
        }
    }

}
