/*
 * Starts a PayPal payment for a purchase and reports where the app should send the user next.
 * getPayPalObs picks a flow from the payment method title. The express flow POSTs a JSON body and
 * takes the 302 Location as the PayPal URL. The legacy flow loads the purchase page, scrapes its
 * PayPal form, rewrites its return URLs and re-posts it to capture the redirect and cookies. Both
 * flows end in a PayPalResult, which can be parcelled and carried by a PayPalEvent.
 * getPayPalStartIntent then turns its URL into an explicit intent for the PayPal app when that app
 * is installed.
 */
package com.valrivio.shopping.app.api.request;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.valrivio.shopping.app.api.response.models.common.PaymentMethod;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.api.response.models.purchases.PurchaseDetails;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.IntentHelper;
import com.valrivio.shopping.app.utils.ListUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

import timber.log.Timber;

public class PayPalHelper {

    /**
     * Attribute, tag and class names used to find the legacy PayPal form in the purchase page and
     * read its inputs.
     */
    public static final String HTML_ATTR_KEY = "name";
    public static final String HTML_ATTR_VALUE = "value";
    public static final String HTML_ATTR_ACTION = "action";
    public static final String HTML_TAG_INPUT = "input";
    public static final String HTML_CLASS_FORM_PAYPAL = "form-paypal";

    /**
     * Path segments that mark a URL as the end of a PayPal flow in isPayPalDoneLink.
     */
    public static final String HTTP_PATH_SEGMENT_SHOW = "show";
    public static final String HTTP_PATH_SEGMENT_DONE = "done";

    private static final String PAY_PAL_EXPRESS_QUERY = "paypal_payment";
    /**
     * Target of the express POST built by getPayPalExpressRequest.
     */
    private static final String PAY_PAL_EXPRESS_BASE = "https://de.shop.example/paypal_payments";
    /**
     * The purchase id is appended to build the legacy page URL. resultForLegacyDone also uses the
     * bare value, whose "show" segment makes isPayPalDoneLink return true.
     */
    private static final String PAY_PAL_LEGACY_QUERY = "https://shop.example/purchase/show/";

    /**
     * Names of the form inputs whose values are replaced by URL_SUCCESS_RETURN and
     * URL_CANCEL_RETURN before the form is re-posted.
     */
    private static final String KEY_SUCCESS_RETURN = "return";
    private static final String KEY_CANCEL_RETURN = "cancel_return";

    /**
     * Keys for the body of a paypal express request.
     */
    public static final String PPE_BODY_KEY_RETURN_TO = "return_to";
    /**
     * The express body sends the purchase id as a one-element string array under this key.
     */
    public static final String PPE_BODY_KEY_ORDER_IDS = "order_ids";

    /**
     * Package name of the PayPal app, used to find its activity among the intent consumers.
     */
    private static final String PAY_PAL_APP_PACKAGE_NAME = "com.paypal.android.p2pmobile";

    /**
     * Return URLs put into the scraped legacy form in place of the page's own values.
     */
    public static final String URL_CANCEL_RETURN = "http://shop.example/purchase/paypal/cancel";
    public static final String URL_SUCCESS_RETURN = "http://shop.example/purchase/paypal/success";

    /**
     * Source-only marker on ints meant to hold TYPE_EXPRESS or TYPE_LEGACY.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayPalType {}
    public static final int TYPE_EXPRESS = 0;
    public static final int TYPE_LEGACY = 1;

    public static final int PAY_PAL_STATE_LOADING_ERROR = -1;
    public static final int PAY_PAL_STATE_NOT_AVAILABLE = 0;
    public static final int PAY_PAL_STATE_LOADING = 1;
    public static final int PAY_PAL_STATE_DONE = 2;
    public static final int PAY_PAL_STATE_LOADED = 3;
    public static final int PAY_PAL_STATE_WRONG_STATUS = 4;

    /**
     * Compared against the result of BackendKeyValueMapping.getPayPalType to tell titles that map
     * to no PayPal type.
     */
    public static final int UNKNOWN = -1;

    public static boolean isPaypalPaymentMethod(PaymentMethod paymentMethod) {
        // Any title that maps to a value other than UNKNOWN counts as PayPal, whether express or
        // legacy.
        return BackendKeyValueMapping.getPayPalType(paymentMethod.getTitle()) != UNKNOWN;
    }

    // ===========================================================================================
    // Link helper
    // ===========================================================================================
    public static String getPayPalLegacyUrl(Long purchaseId) {
        return PAY_PAL_LEGACY_QUERY + purchaseId.toString();
    }

    public static String getPayPalExpressUrl() {
        return PAY_PAL_EXPRESS_BASE;
    }

    // ===========================================================================================
    // Creation of requests
    // ===========================================================================================

    public static Request getPayPalExpressRequest(final PurchaseDetails purchase) {
        // A POST with a JSON body. Redirect handling is left to the client that executes it.
        return new Request.Builder()
                           .url(getPayPalExpressUrl())
                           .method("POST", getPayPalExpressRequestBody(purchase))
                           .build();
    }

    private static RequestBody getPayPalExpressRequestBody(final PurchaseDetails purchase) {
        return RequestBody.create(MediaType.parse("application/json"),
                                  getPayPAlExpressRequestBody(purchase.getId()));
    }

    private static byte[] getPayPAlExpressRequestBody(long purchaseId) {
        JsonObject data = new JsonObject();
        data.addProperty(PPE_BODY_KEY_RETURN_TO, getPayPalLegacyUrl(purchaseId));

        JsonArray orderIds = new JsonArray();
        orderIds.add(String.valueOf(purchaseId));

        data.add(PPE_BODY_KEY_ORDER_IDS, orderIds);
        try {
            String dataString = data.toString();
            Timber.d("ExpressBody: %s", dataString);
            return dataString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static Request getPayPalLegacyRequest(final PurchaseDetails purchase) {
        // A plain GET of the legacy purchase page with an "AuthMethod: with Cookie" header. The
        // session itself must come from the client's cookies.
        return new Request.Builder()
                           .url(getPayPalLegacyUrl(purchase.getId())
                           )
                           .addHeader("AuthMethod", "with Cookie")
                           .method("GET", null)
                           .build();
    }

    // ===========================================================================================
    // Handle PayPal
    // ===========================================================================================

    public static boolean isPayPalDoneLink(String url) {
        // Unparsable URLs give null and so false. For example, ".../purchase/show/42" matches on
        // "show", while ".../purchase/paypal/success" matches neither segment.
        HttpUrl httpUrl = HttpUrl.parse(url);
        // The url for paypal legacy is not really valid so we
        // have to check both for the purchase url and simple done.
        return httpUrl != null && (httpUrl.pathSegments().contains(HTTP_PATH_SEGMENT_DONE)
                                   || httpUrl.pathSegments().contains(HTTP_PATH_SEGMENT_SHOW));
    }

    /**
     * Creates an Observable that handles paypal calls and returns information to start the
     * apropriate flow
     *
     * @param client the client that was created for the request (with right cookies)
     * @param purchase to know where to come back after the callback of paypal was called
     * @return an Observable with an result object or error
     */
    public static Observable<PayPalResult> getPayPalObs(final OkHttpClient client,
                                                        final PurchaseDetails purchase) {
        // Only titles that map to TYPE_EXPRESS take the express path. Legacy, UNKNOWN and any
        // other value fall through to the legacy flow.
        switch (BackendKeyValueMapping.getPayPalType(purchase.getPaymentMethod().getTitle())) {
            case TYPE_EXPRESS:
                // defer postpones the network call until subscription, so each subscriber runs a
                // new request, synchronously on the subscribing thread.
                return Observable.defer(() -> {
                    try {
                        // Redirects are turned off so the 302 and its Location header come back to
                        // this code instead of being followed.
                        OkHttpClient noFollowClient = client.newBuilder()
                                                                .followRedirects(false)
                                                                .build();

                        // FirebasePerfOkHttpClient.execute runs the call synchronously and records
                        // it for Firebase Performance Monitoring.
                        Response payPalResponse = FirebasePerfOkHttpClient
                                                          .execute(noFollowClient.newCall(
                                                                  PayPalHelper.getPayPalExpressRequest(
                                                                          purchase)));
                        // Only the status and headers are read, so the body is released at once.
                        payPalResponse.close();

                        // Only a 302 carries the PayPal link. A 200 or any error status becomes an
                        // IllegalStateException naming the URL and code.
                        if (payPalResponse.code() != 302) {
                            return Observable.error(
                                    new IllegalStateException(
                                            "No PayPal link received for :"
                                                    + payPalResponse.request().url()
                                                    + " - ResponseCode: "
                                                    + payPalResponse.code())
                            );
                        }
                        // If the Location header is missing, the result holds a null URL.
                        return Observable.just(PayPalResult.resultForExpress(
                                payPalResponse.header("location")));
                    } catch (IOException e) {
                        // IOExceptions are emitted as Observable errors rather than thrown to the
                        // subscriber.
                        return Observable.error(e);
                    }
                });
            case TYPE_LEGACY:
            default:
                return getLegacyObs(client, purchase);
        }
    }

    private static Observable<PayPalResult> getLegacyObs(final OkHttpClient client,
                                                         final PurchaseDetails purchase) {
        return Observable.defer(() -> {
            try {
                // Redirects are followed here, so an expired session ends on the login page with a
                // 200. The URL check below catches that case.
                OkHttpClient followClient = client.newBuilder()
                                                      .followRedirects(true)
                                                      .build();

                Response preResponse = FirebasePerfOkHttpClient
                                               .execute(followClient.newCall(getPayPalLegacyRequest(purchase)));
                // Check for valid response code
                if (preResponse.code() != 200) {
                    // The body is unread on this path, so the response is closed before returning.
                    preResponse.close();
                    return Observable.error(
                            new IllegalStateException("No PayPal link received for :"
                                                              + preResponse.request()
                                                                           .url() + " - ResponseCode: " + preResponse.code())
                    );
                }
                // Verify that we did not get a ResponseCode 200 because of not being logged in anymore
                if (preResponse.request().url().toString().contains("login")) {
                    // The URL checked is that of the final request after redirects. Any URL
                    // containing "login" is taken as an expired session and reported as
                    // ValriVioAuthException.invalidSession.
                    preResponse.close();
                    return Observable.error(ValriVioAuthException.invalidSession());
                }
                // If there is no paypal forms found
                Document payPalPage = Jsoup.parse(preResponse.body().string());
                // A page without the PayPal form but with a PayPal-related section counts as
                // already paid. The done result's URL makes isPayPalDoneLink true.
                if (isPayPalLegacyPaid(payPalPage)) {
                    return Observable.just(PayPalResult.resultForLegacyDone());
                }
                Map<String, String> params = getRequestParamsPayPalLegacyFromHtml(
                        payPalPage);
                // The form action is taken out of the map so that it becomes the POST target and
                // is not sent as a field.
                String url = params.remove(HTML_ATTR_ACTION);
                // Built from followClient, so cookies and other settings carry over. Only redirect
                // following is turned off, so the 302 from the form POST can be read.
                OkHttpClient noFollowClient = followClient.newBuilder()
                                                                  .followRedirects(false)
                                                                  .build();

                // Retrofit needs a base URL to build. An absolute action URL passed through @Url
                // takes its place for the call.
                Retrofit retrofit = new Retrofit.Builder()
                                            .client(noFollowClient)
                                            .baseUrl("http://fakeUrl.com")
                                            .build();
                PayPalLegacyRequest legacyRequest = retrofit
                                                            .create(PayPalLegacyRequest.class);

                // Sends the form fields as a form-encoded POST and runs synchronously on the
                // subscribing thread.
                retrofit2.Response<Void> payPalResponse = legacyRequest.getPayPalUrl(url, params)
                                                                  .execute();
                if (payPalResponse.code() == 302) {
                    String location = payPalResponse.headers().get("location");
                    Timber.d("Response: %s, %s", payPalResponse.code(), location);
                    // Each raw Set-Cookie value, attributes included, is joined with "; ". For
                    // example, "a=1; Path=/" and "b=2" become "a=1; Path=/; b=2; ", with a
                    // trailing separator.
                    List<String> setCookies = payPalResponse.headers().values("Set-Cookie");
                    StringBuilder sb = new StringBuilder();
                    for (String setCookie : setCookies) {
                        sb.append(setCookie);
                        sb.append("; ");
                    }
                    Timber.d("Response: %d cookies", setCookies.size());
                    return Observable.just(PayPalResult.resultForLegacy(location,
                                                                        sb.toString()));
                } else {
                    // The message reports the URL and code of the first page request, not of the
                    // form POST.
                    return Observable.error(
                            new IllegalStateException(
                                    "No PayPal link received for :"
                                            + preResponse.request()
                                                         .url() + " - ResponseCode: "
                                            + preResponse.code())
                    );
                }
            } catch (IOException e) {
                return Observable.error(e);
            }
        });

    }

    private static boolean isPayPalLegacyPaid(Document payPalPage) {
        // Paid means there is no element with class "form-paypal", but some element with class
        // "section" contains "paypal" in its lowercased HTML. For example, a section containing
        // the text "PayPal" matches.
        Elements paypalElements = payPalPage.getElementsByClass(HTML_CLASS_FORM_PAYPAL);
        if (paypalElements == null || paypalElements.isEmpty()) {
            Elements sectionElements = payPalPage.getElementsByClass("section");
            if (!ListUtils.isEmpty(sectionElements)) {
                for (Element section : sectionElements) {
                    if (section.toString().toLowerCase().contains("paypal")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static Map<String, String> getRequestParamsPayPalLegacyFromHtml(Document payPalPage) {
        // Stays null when the page has no "form-paypal" element.
        Map<String, String> params = null;
        Elements paypalElements = payPalPage.getElementsByClass(HTML_CLASS_FORM_PAYPAL);
        if (!ListUtils.isEmpty(paypalElements)) {
            params = new HashMap<>();
            // Only the first matching form is used.
            Element paypalElement = paypalElements.get(0);
            String action = paypalElement.attr(HTML_ATTR_ACTION);
            params.put(HTML_ATTR_ACTION, action);
            Timber.d("Action: %s", action);
            // children() yields only direct child elements, so inputs nested deeper inside the
            // form are not collected.
            for (Element child : paypalElement.children()) {
                if (child.tagName().equals(HTML_TAG_INPUT)) {
                    // If it is a key attribute
                    String key = child.attr(HTML_ATTR_KEY);
                    // we get its value
                    String value = child.attr(HTML_ATTR_VALUE);
                    // Both return inputs are pointed at the app's own URLs whatever the page
                    // supplied. A repeated input name keeps the last value, because HashMap.put
                    // overwrites.
                    if (KEY_CANCEL_RETURN.equals(key)) {
                        // and change it to our return url if needed
                        value = URL_CANCEL_RETURN;
                    } else if (KEY_SUCCESS_RETURN.equals(key)) {
                        value = URL_SUCCESS_RETURN;
                    }
                    Timber.d("Key: %s - Value: %s - Element: %s", key, value, child);
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * Resolves ACTION_VIEW for the URL and returns an explicit intent for the first resolved
     * activity whose package name contains the PayPal app package. It returns null when no such
     * activity exists, so callers must handle null.
     */
    public static Intent getPayPalStartIntent(Context context, String intentData) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(intentData));
        List<ResolveInfo> activities = context.getPackageManager()
                                               .queryIntentActivities(intent,
                                                                      PackageManager.MATCH_DEFAULT_ONLY);
        // An empty list skips the loop and also ends in null. Only a null list is logged as an
        // error.
        if (activities == null) {
            Timber.e(new PackageManager.NameNotFoundException("No Apps fount to handle this "
                                                                      + "Intent:" + IntentHelper
                                                                                            .printIntent(
                    intent)),
                     "onErrorFindingPayPalApp");
        } else {
            Timber.d("Found %s possible consumers", activities.size());
            for (ResolveInfo resolveInfo : activities) {
                Timber.d("ResolveInfo: %s", resolveInfo);
                if (resolveInfo.activityInfo.packageName.contains(PAY_PAL_APP_PACKAGE_NAME)) {
                    Timber.d("PayPal App found and trying to start");
                    ActivityInfo activity = resolveInfo.activityInfo;
                    Intent paypalIntent = new Intent(Intent.ACTION_VIEW);
                    paypalIntent.setData(intent.getData());
                    ComponentName name = new ComponentName(resolveInfo.activityInfo.packageName,
                                                           activity.name);
                    paypalIntent.setComponent(name);
                    // NEW_TASK lets the intent be started from a non-Activity context.
                    // RESET_TASK_IF_NEEDED resets the PayPal task when the activity is brought to
                    // the front.
                    paypalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                  | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    return paypalIntent;
                }
            }
        }
        return null;
    }

    // ===========================================================================================
    // Retrofit interface
    // ===========================================================================================

    public interface PayPalLegacyRequest {

        /**
         * Form-encoded POST to a URL given per call. The response body is discarded as Void,
         * because only the status code and headers are used.
         */
        @FormUrlEncoded
        @POST
        Call<Void> getPayPalUrl(@Url String url, @FieldMap Map<String, String> params);
    }

    // ===========================================================================================
    // Result
    // ===========================================================================================

    @Parcel
    public static class PayPalResult {

        /**
         * The fields are package-private so the Parcelable wrapper reads and writes them directly,
         * in the order cookie, url, type.
         */
        @PayPalType
        int mPayPalType;
        String mPayPalUrl;
        String mPayPalCookie;

        /**
         * Express results carry no cookie, so mPayPalCookie stays null.
         */
        public static PayPalResult resultForExpress(String mPayPalUrl) {
            PayPalResult payPalResult = new PayPalResult();
            payPalResult.mPayPalUrl = mPayPalUrl;
            payPalResult.mPayPalType = TYPE_EXPRESS;
            return payPalResult;
        }

        /**
         * The cookie string is the joined Set-Cookie values captured from the legacy form POST.
         */
        public static PayPalResult resultForLegacy(String mPayPalUrl, String mPayPalCookie) {
            PayPalResult payPalResult = new PayPalResult();
            payPalResult.mPayPalUrl = mPayPalUrl;
            payPalResult.mPayPalCookie = mPayPalCookie;
            payPalResult.mPayPalType = TYPE_LEGACY;
            return payPalResult;
        }

        public static PayPalResult resultForLegacyDone() {
            PayPalResult payPalResult = new PayPalResult();
            // The bare legacy base URL contains "show", so isPayPalDoneLink returns true. The
            // cookie stays null.
            payPalResult.mPayPalUrl = PAY_PAL_LEGACY_QUERY;
            payPalResult.mPayPalType = TYPE_LEGACY;
            return payPalResult;
        }

        public boolean isPayPalDoneLink() {
            // Applies the static "done" or "show" path-segment check to this result's URL.
            return PayPalHelper.isPayPalDoneLink(mPayPalUrl);
        }

        @PayPalType
        public int getPayPalType() {
            return mPayPalType;
        }

        public String getPayPalUrl() {
            return mPayPalUrl;
        }

        public String getPayPalCookie() {
            return mPayPalCookie;
        }
    }

    // ===========================================================================================
    // Navigation event
    // ===========================================================================================

    public static class PayPalEvent extends SimpleNavigationEvent {

        /**
         * Carries the result of getPayPalObs on a GOTO_PAYPAL navigation event.
         */
        private final PayPalResult mPayPalResult;

        public PayPalEvent(final PayPalResult payPalResult) {
            super(NavigationEventType.GOTO_PAYPAL);
            mPayPalResult = payPalResult;
        }

        public PayPalResult getPayPalResult() {
            return mPayPalResult;
        }
    }
}
