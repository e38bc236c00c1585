/*
 * Runs cart and pinboard network calls off the main thread as an IntentService. Static helpers
 * build intents tagged with an operation type, onHandleIntent dispatches on that type, and each
 * handler makes a blocking request. A successful add-to-cart or pin shows a confirmation
 * notification under the caller's id, which a main-thread Handler cancels three seconds later. The
 * cart-count refresh fetches the count with a direct OkHttp call. It broadcasts the count as
 * ACTION_AMOUNT_CHANGED with KEY_NR_OF_ITEMS, or broadcasts NO_VALUE after an auth failure.
 */
package com.valrivio.shopping.app.services.cart;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.api.request.models.product.PinProductParams;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.push.fcm.NotificationProvider;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.HttpUrl;
import okhttp3.Request;

import org.parceler.Parcels;

import retrofit2.Response;

import timber.log.Timber;

public class CartIntentService extends IntentService {

    /**
     * The intent builders and onHandleIntent share these extra keys, so both sides must use the
     * same ones.
     */
    private static final String KEY_TYPE = "keyTypeExtra";
    private static final String KEY_PRODUCT_DETAIL = "keyProductDetailExtra";
    private static final String KEY_NOTIFICATION_ID = "keyNotificationIdExtra";

    /**
     * Operation codes stored under KEY_TYPE. onHandleIntent switches on them and ignores any other
     * value, including the -1 default for a missing extra.
     */
    private static final int TYPE_REFRESH_CART_NUMBER = 0;
    private static final int TYPE_ADD_TO_CART = 1;
    private static final int TYPE_PIN_PRODUCT = 2;
    public static final int TIME_UNTIL_RETRY_IN_MS = 2000;

    /**
     * Starts the service immediately and sets only the type extra, since a refresh needs no
     * product or notification id.
     */
    public static void refreshCartNumber(Context context) {
        Intent intent = new Intent(context, CartIntentService.class);
        intent.putExtra(KEY_TYPE, TYPE_REFRESH_CART_NUMBER);
        context.startService(intent);
    }

    /**
     * Builds the intent but does not start it, so the caller decides how to fire it. The product
     * is wrapped with Parceler so it can travel as a Parcelable extra, and onHandleIntent unwraps
     * it.
     */
    public static Intent addToCartIntent(Context context,
                                                int notificationId,
                                                ProductDetails productDetails) {
        Intent intent = new Intent(context, CartIntentService.class);
        intent.putExtra(KEY_TYPE, TYPE_ADD_TO_CART);
        intent.putExtra(KEY_PRODUCT_DETAIL, Parcels.wrap(productDetails));
        intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
        return intent;
    }

    /**
     * Carries the same extras as addToCartIntent and differs only in the type code, so the pin
     * path gets the same product and notification id.
     */
    public static Intent pinProductIntent(Context context,
                                                int notificationId,
                                                ProductDetails productDetails) {
        Intent intent = new Intent(context, CartIntentService.class);
        intent.putExtra(KEY_TYPE, TYPE_PIN_PRODUCT);
        intent.putExtra(KEY_PRODUCT_DETAIL, Parcels.wrap(productDetails));
        intent.putExtra(KEY_NOTIFICATION_ID, notificationId);
        return intent;
    }

    /**
     * Created when the service object is constructed, so it is bound to that thread's looper.
     * Cancellations posted from the worker thread run there after the intent has been handled.
     */
    private final Handler mHandler = new Handler();
    /**
     * Injected in onCreate from the application's DI component and null before then.
     */
    ValriVioRequester mValriVioRequester;

    public CartIntentService() {
        super("Cart Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here rather than in the constructor because the service's Context is attached only
        // by the time onCreate runs.
        mValriVioRequester = BaseApplication.getDiComponent(this).getValriVioRequester();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Guards against a null intent; nothing is done then.
        if (intent == null) return;

        // IntentService handles intents one at a time on its worker thread, which is why the
        // blocking calls below are allowed here.
        switch (intent.getIntExtra(KEY_TYPE, -1)) {
            case TYPE_REFRESH_CART_NUMBER:
                Timber.d("onHandleIntent - TYPE_REFRESH_CART_NUMBER");
                refreshCart();
                break;
            case TYPE_ADD_TO_CART:
                Timber.d("onHandleIntent - TYPE_ADD_TO_CART");
                // A missing notification id defaults to -1, and that value is still passed to
                // notify and cancel.
                addToCart((ProductDetails) Parcels.unwrap(intent.getParcelableExtra(KEY_PRODUCT_DETAIL)),
                        intent.getIntExtra(KEY_NOTIFICATION_ID, -1));
                break;
            case TYPE_PIN_PRODUCT:
                Timber.d("onHandleIntent - TYPE_PIN_PRODUCT");
                pinProduct((ProductDetails) Parcels.unwrap(intent.getParcelableExtra(KEY_PRODUCT_DETAIL)),
                        intent.getIntExtra(KEY_NOTIFICATION_ID, -1));
                break;
        }
    }

    private void addToCart(ProductDetails productDetails, int notificationId) {
        try {
            // Blocks until the first emission, with the quantity fixed at 1. Any failure,
            // including a null product from a missing extra, ends in the catch and is only logged,
            // with no notification.
            Response response = mValriVioRequester.createCartItem(new AddToCartParams(productDetails.getId(), 1)).toBlocking().first();
            // A non-successful response shows nothing and is not logged.
            if (response.isSuccessful()) {

                Notification notification = new NotificationCompat.Builder(this, NotificationProvider.GENERAL_CHANNEL_NAME)
                        .setSmallIcon(R.drawable.ic_heart)
                        .setContentTitle(productDetails.getTitle())
                        .setContentText(getString(R.string.success_added_cart))
                        .build();

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // Posting under the caller's id replaces any notification the app already shows
                // with that id.
                notificationManager.notify(notificationId, notification);

                // Removes the confirmation after 3 seconds (3 * 1000L = 3000 ms).
                cancelNotificationInSeconds(3, notificationId, notificationManager);
            }
        } catch (Exception e) {
            Timber.e(e, "addToCart");
        }
    }

    private void pinProduct(ProductDetails productDetails, int notificationId) {
        try {
            // Passes null as the second parameter of PinProductParams.
            Response response = mValriVioRequester.pinProduct(new PinProductParams(productDetails.getId(), null)).toBlocking().first();
            // A 422 response takes the same path as success, so the pinboard change is recorded
            // and the confirmation is shown.
            if (response.isSuccessful() || response.code() == 422) {
                BaseApplication.getDiComponent(this).getUserActionsPersister().markPinboardsChanged(); // save that pinboards changed

                Notification notification = new NotificationCompat.Builder(this, NotificationProvider.GENERAL_CHANNEL_NAME)
                        .setSmallIcon(R.drawable.ic_heart)
                        .setContentTitle(productDetails.getTitle())
                        .setContentText(getString(R.string.success_added_pinboard))
                        .build();

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.notify(notificationId, notification);

                cancelNotificationInSeconds(3, notificationId, notificationManager);
            }
        } catch (Exception e) {
            Timber.e(e, "onPinClicked");
        }
    }

    private void cancelNotificationInSeconds(final int seconds, final int notificationId, final NotificationManagerCompat notificationManager) {
        // The long literal keeps seconds * 1000 in long arithmetic. The cancel runs on the
        // Handler's looper, not on the worker thread.
        mHandler.postDelayed(()->notificationManager.cancel(notificationId), seconds * 1000L);
    }

    // ---- CART COUNT

    public static final String ACTION_AMOUNT_CHANGED = "com.valrivio.shopping.ACTION_AMOUNT_CHANGED";
    /**
     * Receivers of ACTION_AMOUNT_CHANGED read this extra key and sentinel; NO_VALUE is what an
     * auth failure broadcasts.
     */
    public static final String KEY_NR_OF_ITEMS = "keyNrOfITemsInCart";
    public static final int NO_VALUE = -1;

    /**
     * Broadcasts only when a count was parsed or an auth exception occurred. Any other failure
     * (non-2xx, non-numeric body, I/O error) leaves cartAmount null and sends nothing. For
     * example, a body of "3" broadcasts 3.
     */
    private void refreshCart() {
        Integer cartAmount = null;
        try {
            Timber.d("refreshCart: start ");
            HttpUrl base = BaseApplication.getDiComponent(this).getBaseUrl();
            // addPathSegments splits on '/', so the three segments are appended after the base
            // URL's own path.
            HttpUrl url = base.newBuilder().addPathSegments("mobile/cart_items/count").build();
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("AuthMethod", "required Auth")
                    .method("GET", null)
                    .build();
            // A synchronous call through the Firebase Performance wrapper, so the request is
            // traced; it blocks the worker thread.
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(BaseApplication.getDiComponent(this).getOkHttpClient().newCall(request));
            if (response.isSuccessful()) {
                // string() reads and closes the body. A body of "3" parses to 3, while text such
                // as "3 items" throws NumberFormatException and lands in the catch.
                cartAmount = Integer.parseInt(response.body().string());
                Timber.d("refreshCart: CartAmount successfull: %s", cartAmount);
            } else {
                // On failure the body is not read, so it is closed here to release the connection.
                response.close();
            }
        } catch (Exception e) {
            // Only an auth exception resets the count. Other errors keep the last broadcast value.
            if (e instanceof ValriVioAuthException) {
                Timber.e(e, "CartAmount failed ValriVioAuthException");
                clearPrefs();
            }else {
                Timber.d(e, "onErrorCartAmount");
            }
        }
        // Null here means no count was obtained; the auth path has already broadcast NO_VALUE.
        if (cartAmount != null) {
            setNewCartCount(cartAmount);
        }
    }

    private void clearPrefs() {
        setNewCartCount(NO_VALUE);
    }

    private void setNewCartCount(Integer numberOfNewItems) {
        sendBroadcast(getNewAmountBroadCast(numberOfNewItems));
    }

    /**
     * The intent names no target component, so every receiver registered for ACTION_AMOUNT_CHANGED
     * gets it.
     */
    private static Intent getNewAmountBroadCast(Integer numberOfNewItems) {
        Intent intent = new Intent(ACTION_AMOUNT_CHANGED);
        intent.putExtra(KEY_NR_OF_ITEMS, numberOfNewItems);
        return intent;
    }

}
