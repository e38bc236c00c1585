/*
 * Watches each page URL the checkout web view loads and turns some of them into app actions. A
 * path with a "done" segment records one completed purchase and tracks the transaction with the
 * cart items, then continues normal web handling. A "purchase" segment opens that purchase's
 * details, and a "close" segment cancels the web flow to continue shopping. Any other URL goes to
 * the base presenter. The segment checks run in that order, so a path holding both "done" and
 * "purchase" counts as done.
 */
package com.valrivio.shopping.app.bussiness.checkout;

import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;
import com.valrivio.shopping.app.persister.TrackingIdPersister;
import com.valrivio.shopping.app.persister.UserActionsPersister;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class CheckoutPresenter extends BaseWebPresenter {

    private static final String CHECKOUT_DONE_ENDPOINT_SUFFIX = "done";
    private static final String CHECKOUT_PURCHASE_ENDPOINT_SUFFIX = "purchase";
    private static final String CHECKOUT_CLOSE_ENDPOINT_SUFFIX = "close";

    private final CheckoutView checkoutView;
    private final CartItems cartItems;
    private final UserActionsPersister userActionsPersister;

    /**
     * Limits the purchase count and transaction tracking to one time per presenter, even when the
     * done page loads again.
     */
    private boolean trackedAlready = false;

    public CheckoutPresenter(
            IPresenterProvider presenterProvider,
            CheckoutView webView,
            final CartItems cartItems,
            final UserActionsPersister userActionsPersister,
            final TrackingIdPersister trackingIdPersister) {

        super(presenterProvider, webView, trackingIdPersister);

        this.checkoutView = webView;
        this.cartItems = cartItems;
        this.userActionsPersister = userActionsPersister;
    }

    @Override
    protected boolean needUserToBeAuthorized() {
        return true;
    }

    @Override
    public void onNewPageUrl(String url) {

        HttpUrl checkoutUrl = HttpUrl.parse(url);

        // A URL that OkHttp cannot parse ends the web flow instead of being passed on.
        if (checkoutUrl == null) {
            Timber.e(new IllegalArgumentException("Url is not valid " + url), "onErrorCheckoutPresenter");
            checkoutView.webCancelled(true);
            return;
        }

        Timber.d("onNewPageUrl: URL %s", checkoutUrl);

        List<String> pathSegments = checkoutUrl.pathSegments();
        if (pathSegments == null) {
            return;
        }

        Timber.d("onNewPageUrl: PathSegments %s", Arrays.toString(pathSegments.toArray()));

        // OkHttp gives at least one path segment (an empty one for a root path), so the last one
        // can be read; it holds the checkout or purchase id.
        String lastPathSegment = pathSegments.get(pathSegments.size() - 1);

        if (pathSegments.contains(CHECKOUT_DONE_ENDPOINT_SUFFIX)) {
            Timber.d("onNewPageUrl: CheckoutId: %s", lastPathSegment);


            String checkoutId = null;

            try {
                // Only a numeric last segment counts as a checkout id. For
                // /cart/checkout/done/98765 the id is 98765; for /cart/checkout/done/abc nothing
                // is tracked, but the page is still handled below.
                Long.parseLong(lastPathSegment);
                checkoutId = lastPathSegment;
            } catch (Exception e) {
                //numeric checkoutId required
            }

            if (checkoutId != null && !trackedAlready) {

                userActionsPersister.increasePurchaseCount();

                getTrackingHandler().trackTransaction("Checkout", "CartList", "PurchaseCompleted",
                        "EecCartList", cartItems, checkoutId);

                trackedAlready = true;
            }

            super.onNewPageUrl(url);
        } else if (pathSegments.contains(CHECKOUT_PURCHASE_ENDPOINT_SUFFIX)) {
            Timber.d("onNewPageUrl: PurchaseId: %s", lastPathSegment);

            try {
                final long purchaseId = Long.parseLong(lastPathSegment);
                // A non-numeric id is only logged, and the URL is not passed to the base
                // presenter.
                checkoutView.checkoutPurchase(purchaseId);
            } catch (Exception e) {
                Timber.e(e, "onErrorPurchaseId %s", checkoutUrl.toString());
            }
        } else if (pathSegments.contains(CHECKOUT_CLOSE_ENDPOINT_SUFFIX)) {
            Timber.d("onNewPageUrl: Close endpoint suffix %s", url);
            checkoutView.webCancelledContinueShopping();
        } else {
            super.onNewPageUrl(url);
        }
    }
}
