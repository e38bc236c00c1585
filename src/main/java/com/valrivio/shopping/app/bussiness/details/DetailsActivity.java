/*
 * Shows one product or shop details page at a time in the R.id.details_content container, and
 * keeps a stack of earlier pages for back navigation within the activity. The static factories
 * build intents that carry a start type plus matching extras. On first creation onCreate validates
 * them with checkExtras and then shows the first fragment. Product and shop navigation events save
 * the current fragment's state onto mStack before replacing it, and onBackPressed pops that stack
 * until it is empty. The stack is handed over to the next instance across configuration changes
 * through the non-configuration instance.
 */
package com.valrivio.shopping.app.bussiness.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.productdetails.DetailsFragmentViewMode;
import com.valrivio.shopping.app.bussiness.details.productdetails.PDPDetailActivity;
import com.valrivio.shopping.app.bussiness.details.productdetails.ProductDetailsFragment;
import com.valrivio.shopping.app.bussiness.details.productdetails.description.PDPDescriptionFragment;
import com.valrivio.shopping.app.bussiness.details.productdetails.shippingandpayment.PDPShippingAndPaymentFragment;
import com.valrivio.shopping.app.bussiness.details.productdetails.tc.PDPTcFragment;
import com.valrivio.shopping.app.bussiness.details.shopdetails.ShopDetailsFragment;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts.PinnedProductsActivity;
import com.valrivio.shopping.app.bussiness.productgallery.ProductGalleryActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.FullScreenGalleryEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailInformationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.ShowPinboardEvent;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.FragBackStackObj;

import java.util.Stack;

import org.parceler.Parcels;

import timber.log.Timber;

/**
 * Reacts to navigation events from its fragments: it opens product information as a dialog or as a
 * separate activity, swaps in new product or shop pages, and starts the gallery and pinboard
 * screens.
 */
public class DetailsActivity extends ToolbarActivity {

    private static final String KEY_PRODUCT_OBJECT = "keyProductObject";
    private static final String KEY_PRODUCT_ID = "keyProductId";
    private static final String KEY_FROM_ACTIVITY = "keyFromActivity";
    /**
     * Holds the shop domain string written by createFromShopDomain, even though its value differs
     * from the key name.
     */
    private static final String KEY_SHOP_DOMAIN = "keyShopId";
    public static final String KEY_SHOP_ID = "KEY_SHOP_ID";
    private static final String KEY_START_TYPE = "keyStartType";

    /**
     * The product start types are 10 and 11, and the shop start types are 20 and 21, so each
     * factory writes a distinct value for the switches below.
     */
    private static final int START_TYPE_PRODUCT_ID = 10;
    private static final int START_TYPE_PRODUCT_OBJECT = START_TYPE_PRODUCT_ID + 1;
    /**
     * Used for the domain-based start; START_TYPE_SHOP_ID is the numeric-id start.
     */
    private static final int START_TYPE_SHOPID = 20;
    private static final int START_TYPE_SHOP_ID = START_TYPE_SHOPID + 1;

    /**
     * Default for a missing shop id; showInitialContent would turn it into the string "-1".
     */
    private static final long NO_VALUE = -1;


    /**
     * Tells the activity which screen started it; only FROM_SEARCH, FROM_MY_LISTING and FROM_CART
     * change the view mode in getDetailsViewMode.
     */
    public static final int FROM_HOME = 0;
    public static final int FROM_SEARCH = 1;
    public static final int FROM_DEEP_LINK = 2;
    public static final int FROM_INSPIRATION_SOURCE = 3;
    public static final int FROM_CART = 4;
    public static final int FROM_CONVERSATION = 5;
    public static final int FROM_MY_LISTING = 6;

    private static final String KEY_CALLED_FROM_GA_NAME = "KEY_CALLED_FROM_GA_NAME";

    /**
     * Each entry pairs a replaced fragment with its saved instance state; the top entry is the
     * page that back should return to next.
     */
    Stack<FragBackStackObj> mStack = new Stack<>();


    public static Intent createFromProductId(Context context, long productId, int fromActivity, @NonNull GaProductProperties gaSetName) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_START_TYPE, START_TYPE_PRODUCT_ID);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_FROM_ACTIVITY, fromActivity);
        intent.putExtra(KEY_CALLED_FROM_GA_NAME, Parcels.wrap(gaSetName));
        return intent;
    }

    /**
     * The whole Product is wrapped with Parceler, but showInitialContent only reads its id from
     * it.
     */
    public static Intent createFromProduct(Context context, Product product, int fromActivity,  @NonNull GaProductProperties gaSetName) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_START_TYPE, START_TYPE_PRODUCT_OBJECT);
        intent.putExtra(KEY_PRODUCT_OBJECT, Parcels.wrap(product));
        intent.putExtra(KEY_FROM_ACTIVITY, fromActivity);
        intent.putExtra(KEY_CALLED_FROM_GA_NAME, Parcels.wrap(gaSetName));
        return intent;
    }

    /**
     * Adds the refine configuration under a literal key that only the START_TYPE_SHOPID branch of
     * showInitialContent reads back; the other shop factory never sets it.
     */
    public static Intent createFromShopDeepLink(Context context, String shopDomain, SearchRefineConfiguration searchRefineConfiguration, int fromActivity) {
        Intent intentFromShopDomain = createFromShopDomain(context, shopDomain, fromActivity);
        intentFromShopDomain.putExtra("KEY_FOR_EXTRA_IN_INTENT", Parcels.wrap(searchRefineConfiguration));
        return intentFromShopDomain;
    }

    public static Intent createFromShopDomain(Context context, String shopDomain, int fromActivity) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_START_TYPE, START_TYPE_SHOPID);
        intent.putExtra(KEY_SHOP_DOMAIN, shopDomain);
        intent.putExtra(KEY_FROM_ACTIVITY, fromActivity);
        return intent;
    }

    /**
     * The numeric id is later turned into a string and passed on through the same path as a shop
     * domain.
     */
    public static Intent createFromShopId(Context context, final long shopId, int fromActivity) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra(KEY_START_TYPE, START_TYPE_SHOP_ID);
        intent.putExtra(KEY_SHOP_ID, shopId);
        intent.putExtra(KEY_FROM_ACTIVITY, fromActivity);
        return intent;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks up the stack returned by onRetainCustomNonConfigurationInstance of the previous
        // instance. Any value that is not a Stack leaves the new empty stack in place.
        Object customNonConfigInstance = getLastCustomNonConfigurationInstance();
        if (customNonConfigInstance != null && customNonConfigInstance instanceof Stack) {
            mStack = (Stack<FragBackStackObj>) customNonConfigInstance;
        }

        // With saved state, the fragment manager restores the fragment that was shown. Adding the
        // first page again would replace that restored page.
        if (savedInstanceState == null) {
            checkExtras(getIntent());
            showInitialContent(getIntent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery result with a real position is consumed. The first
        // ProductDetailsFragment found gets the image index, and the early return skips super. All
        // other results fall through to super.
        if (requestCode == ProductGalleryActivity.REQUEST_FULL_SCREEN_GALLERY) {
            if (resultCode == RESULT_OK) {
                int imagePos = data.getIntExtra(ProductGalleryActivity.EXTRA_IMAGE_POSITION, -1);
                if (imagePos != -1) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof ProductDetailsFragment) {
                            ((ProductDetailsFragment) fragment).onImageSelected(imagePos);
                            return;
                        }

                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showInitialContent(Intent intent) {
        // only either productID / productId / objekt is set
        GaProductProperties caller = Parcels.unwrap(intent.getParcelableExtra(KEY_CALLED_FROM_GA_NAME));
        int viewMode = getDetailsViewMode();
        // Unknown start types never reach this switch, because checkExtras has already thrown for
        // them.
        switch (intent.getIntExtra(KEY_START_TYPE, -1)) {
            case START_TYPE_PRODUCT_ID:
                addProductDetailsFragment(intent.getLongExtra(KEY_PRODUCT_ID, -1), viewMode, caller);
                break;
            case START_TYPE_PRODUCT_OBJECT:
                final Product product = Parcels.unwrap(intent.getParcelableExtra(KEY_PRODUCT_OBJECT));
                addProductDetailsFragment(product.getId(), viewMode, caller);
                break;
            case START_TYPE_SHOP_ID:
                // Example: an intent from createFromShopId(ctx, 42, ...) reaches the shop fragment
                // with the domain argument "42".
                addShopDetailsFragment(String.valueOf(intent.getLongExtra(KEY_SHOP_ID, NO_VALUE)), viewMode, null);
                break;
            case START_TYPE_SHOPID:
                final String shopDomain = intent.getStringExtra(KEY_SHOP_DOMAIN);
                // Present only when the intent came from createFromShopDeepLink.
                final SearchRefineConfiguration searchRefineConfiguration = Parcels.unwrap(intent.getParcelableExtra(
                        "KEY_FOR_EXTRA_IN_INTENT"));
                addShopDetailsFragment(shopDomain, viewMode, searchRefineConfiguration);
        }
    }

    @DetailsFragmentViewMode
    private int getDetailsViewMode() {
        int result;
        // Example: FROM_CART gives mode 1, FROM_SEARCH gives 2 and FROM_MY_LISTING gives 3.
        // FROM_DEEP_LINK, any other value, or a missing extra gives 0.
        switch (getIntent().getIntExtra(KEY_FROM_ACTIVITY, FROM_HOME)) {
            case FROM_SEARCH:
                result = 2;
                break;
            case FROM_MY_LISTING:
                result = 3;
                break;
            case FROM_CART:
                result = 1;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * Fails fast so the activity cannot start without the extra its start type needs. Example: an
     * intent built without a start type reads -1, hits the default branch and throws.
     */
    private void checkExtras(Intent intent) {
        switch (intent.getIntExtra(KEY_START_TYPE, -1)) {
            case START_TYPE_PRODUCT_ID:
                if (!intent.hasExtra(KEY_PRODUCT_ID)) {
                    throw new IllegalArgumentException("Can't create DetailsActivity without product ID in extras");
                }
                break;
            case START_TYPE_PRODUCT_OBJECT:
                if (!intent.hasExtra(KEY_PRODUCT_OBJECT)) {
                    throw new IllegalArgumentException("Can't create DetailsActivity without product ID in extras");
                }
                break;
            case START_TYPE_SHOPID:
                if (!intent.hasExtra(KEY_SHOP_DOMAIN)) {
                    throw new IllegalArgumentException("Intent must conatain the ShopDomain");
                }
                break;
            case START_TYPE_SHOP_ID:
                if (!intent.hasExtra(KEY_SHOP_ID)) {
                    throw new IllegalArgumentException("Intent must conatain the Shop ID");
                }
                break;
            default:
                throw new IllegalArgumentException("No START_TYPE_x defined but medatory");
        }
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        // Each handled case returns true to mark the event consumed; any other type goes to the
        // superclass.
        switch (event.getType()) {
            case SHOW_PRODUCT_TC: {
                Timber.d("onHandleNavigationEvent: ProductDetailInformationEvent received");
                ProductDetailInformationEvent ev = (ProductDetailInformationEvent) event;
                // The show_as_dialog resource decides the presentation: true shows a dialog
                // fragment in this activity, false starts PDPDetailActivity for the same product
                // id. The description and shipping cases below follow the same pattern.
                if (getResources().getBoolean(R.bool.show_as_dialog)) {
                    PDPTcFragment f = PDPTcFragment.newInstanceFromProductId(ev.getProductId());
                    f.show(getSupportFragmentManager(), "");
                    return true;
                } else {
                    startActivity(PDPDetailActivity.createTCFromProductID(this, ev.getProductId()));
                    return true;
                }
            }
            case SHOW_PRODUCT_DESCRIPTION: {
                Timber.d("onHandleNavigationEvent: ProductDescriptionEvent received");
                ProductDetailInformationEvent ev = (ProductDetailInformationEvent) event;
                if (getResources().getBoolean(R.bool.show_as_dialog)) {
                    PDPDescriptionFragment f = PDPDescriptionFragment.newInstanceFromProductId(ev.getProductId());
                    f.show(getSupportFragmentManager(), "");
                    return true;
                } else {
                    startActivity(PDPDetailActivity.createDescriptionFromProductID(this, ev.getProductId()));
                    return true;
                }
            }
            case SHOW_PRODUCT_SHIPPING: {
                Timber.d("onHandleNavigationEvent: ProductShippingEvent received");
                ProductDetailInformationEvent ev = (ProductDetailInformationEvent) event;
                if (getResources().getBoolean(R.bool.show_as_dialog)) {
                    PDPShippingAndPaymentFragment f = PDPShippingAndPaymentFragment.newInstanceFromProductId(ev.getProductId());
                    f.show(getSupportFragmentManager(), "");
                    return true;
                } else {
                    startActivity(PDPDetailActivity.createPaymentAndShippingFromProductID(this, ev.getProductId()));
                    return true;
                }
            }
            case SHOW_SHOP:
                Timber.d("onHandleNavigationEvent: ShopEvent received");
                // Goes through showNextShop, so the current page is saved before the shop replaces
                // it.
                showNextShop(((ShopEvent) event).getShopDomain());
                return true;
            case SHOW_PRODUCT_DETAILS:
                Timber.d("onHandleNavigationEvent: ProductDetailsEvent received");
                showNextPDP((ProductDetailsEvent) event);
                return true;
            case SHOW_FULL_SCREEN_GALLERY: {
                Timber.d("onHandleNavigationEvent: FullScreenGalleryEvent received");
                FullScreenGalleryEvent ev = (FullScreenGalleryEvent) event;
                // The request code must match the one checked in onActivityResult so the chosen
                // image reaches the product fragment.
                startActivityForResult(
                        ProductGalleryActivity.createStartIntent(this, ev.getUrlList(), ev.getStartingImagePosition()),
                        ProductGalleryActivity.REQUEST_FULL_SCREEN_GALLERY);
                return true;
            }
            case SHOW_PINBOARD: {
                ShowPinboardEvent ev = (ShowPinboardEvent) event;
                startActivity(PinnedProductsActivity.Companion.getStartIntent(this, ev.getPinboard()));
                return true;
            }
            default:
                return super.onHandleNavigationEvent(event);
        }
    }

    /**
     * pushToStack must run before the replacement, because it reads whichever fragment is still in
     * the container.
     */
    private void showNextPDP(ProductDetailsEvent event) {
        // save current state
        pushToStack();
        addProductDetailsFragment(event.getProduct().getId(), getDetailsViewMode(), event.getGaFromName());
    }

    /**
     * Like showNextPDP, it uses the view mode from the original launch intent, not a mode tied to
     * the page being left.
     */
    private void showNextShop(String shopDomain) {
        // save current state
        pushToStack();
        addShopDetailsFragment(shopDomain, getDetailsViewMode(), null);
    }

    /**
     * Saves the fragment's state together with the fragment so it can be restored by
     * onBackPressed. It throws when the container is empty, so it may only be called while a page
     * is shown.
     */
    private void pushToStack() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.details_content);
        if (current != null) {
            mStack.push(new FragBackStackObj(getSupportFragmentManager().saveFragmentInstanceState(current), current));
        } else {
            throw new IllegalArgumentException("Fragment must not be null");
        }
    }

    private void addProductDetailsFragment(long productID, @DetailsFragmentViewMode int viewMode, GaProductProperties gaSetName) {
        executeTransaction(ProductDetailsFragment.createForShowingProduct(productID, viewMode,gaSetName));
    }

    private void addShopDetailsFragment(String shopDomain, @DetailsFragmentViewMode int viewMode, SearchRefineConfiguration searchRefineConfiguration) {
        executeTransaction(ShopDetailsFragment.createInstance(shopDomain, searchRefineConfiguration, viewMode));
    }

    /**
     * Popping without pushing again means each back press moves one page back. Example: product A,
     * then shop B, then product C leaves two entries; two back presses return to B and then A, and
     * a third one falls through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mStack.empty()) {
            Timber.d("onBackPressed: empty fragment stack");
            super.onBackPressed();
        } else {
            Timber.d("onBackPressed: fragment stack size: %d", mStack.size());
            FragBackStackObj obj = mStack.pop();
            executeTransaction(obj.getRestoredFragment());
        }
    }

    /**
     * Every page change replaces the single container with a fade. commitAllowingStateLoss lets
     * the change happen even after the activity state was saved, but such a change can be lost if
     * the activity is restored from that state.
     */
    private void executeTransaction(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.details_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mStack;
    }
}
