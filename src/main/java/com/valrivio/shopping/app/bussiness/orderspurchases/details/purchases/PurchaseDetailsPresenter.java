/*
 * Presenter for the purchase details screen: it fetches one purchase by id, moves the view
 * switcher between loading, content, error and not-logged-in states, and hands the loaded details
 * to the view. For PayPal purchases it also starts a second request, once the details are known,
 * whose result later drives the payment click. Posting a rating reloads the details and reports
 * the new details to the parent. The field mPurchaseDetails is set by a successful load or by
 * restoreState, and it is dereferenced by the PayPal, shop and message handlers, so those need
 * content first.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.PayPalHelper;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.api.response.models.purchases.PurchaseDetails;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ConversationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Takes its requester from the presenter provider and registers itself with the view switcher, so
 * switcher clicks come back through the BasicViewSwitcherPresenter callbacks.
 */
public class PurchaseDetailsPresenter extends BasePresenterMVP
        implements BasicViewSwitcherPresenter {

    // The MVP 'View' for this Presenter.
    private final IPurchaseDetailsView mView;

    // The basic view switcher for this Screen.
    private final IBasicViewSwitcher mBasicViewSwitcher;

    // Backend calls.
    private final ValriVioRequester mValrivioRequester;

    // Client to use for the PayPal request.
    private final OkHttpClient mPayPalClient;

    /**
     * Used as the request id, as the rating's order id in string form and as the source of the
     * conversation id.
     */
    private final long mPurchaseId;
    // The content.
    private PurchaseDetails mPurchaseDetails;
    // The PayPal response.
    private PayPalHelper.PayPalResult mPayPalResult;
    // Subscription for the PayPal request.
    private Subscription mPayPalSubscription = Subscriptions.unsubscribed();

    /**
     * Set through setPaymentStarted and consumed on the next ON_RESUME, which reloads the details
     * and notifies the parent.
     */
    private boolean mPaymentStarted = false;

    public PurchaseDetailsPresenter(IPresenterProvider presenterProvider,
            IPurchaseDetailsView purchaseDetailsView, IBasicViewSwitcher basicViewSwitcher,
                    long purchaseId, OkHttpClient paypalClient) {

        super(presenterProvider);

        mView = purchaseDetailsView;
        mPurchaseId = purchaseId;
        mBasicViewSwitcher = basicViewSwitcher;
        mValrivioRequester = presenterProvider.getValriVioRequester();
        mPayPalClient = paypalClient;

        // Without this the switcher's retry and not-logged-in clicks would never reach
        // onViewSwitcherAction or onNotLoggedInTypeClicked.
        basicViewSwitcher.setPresenter(this);
    }

    /* ------------- loading content and displaying it. -------------  */

    public void loadDetails() {
        Timber.d("loadDetails: purchaseId %s", mPurchaseId);

        // Loading is shown first; a successful response replaces it with content, and a failure
        // goes through handleError.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);

        addSubscription(
                mValrivioRequester.getPurchaseDetails(mPurchaseId)
                        .compose(new IOToMain<>())
                        .subscribe(
                                this::onPurchaseDetailsLoaded,
                                this::handleError));
    }

    /**
     * Same request as loadDetails, but its success callback also passes the fresh details to the
     * view as a changed result.
     */
    public void loadDetailsAndRefreshParent() {
        Timber.d("loadDetails: purchaseId %s", mPurchaseId);

        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);

        addSubscription(
                mValrivioRequester.getPurchaseDetails(mPurchaseId)
                        .compose(new IOToMain<>())
                        .subscribe(
                                this::OnPurchaseDetailsLoadedWithRefresh,
                                this::handleError));
    }

    public void setPaymentStarted(boolean paymentStarted) {
        mPaymentStarted = paymentStarted;
    }

    /* ------------- Send Rating and display error if no success. -------------  */

    public void sendRating(GiveRatingParams ratingParams) {
        // Tracking runs before the request, so a rating is tracked even if posting it fails.
        getTrackingHandler().trackSendRating(getScreenName(), ratingParams.getRatingAsDouble(), "MyPurchase");

        // The order id is always overwritten with this purchase id, e.g. 1234 becomes "1234".
        ratingParams.setOrderId(String.valueOf(mPurchaseId));

        addSubscription(
                mValrivioRequester.postRating(ratingParams).compose(new IOToMain<>())
                        .subscribe(this::onRatingSend, this::handleRatingError));
    }

    private void onRatingSend(Response<Rating> response) {
        // A non-2xx reply arrives here rather than in handleRatingError, so its error body is
        // parsed for details.
        if (response.isSuccessful()) {
            // The rating has been send.
            // Re-fetch the content of the screen and send a request to the Parent.
            loadDetailsAndRefreshParent();
        } else {
            handleSendRatingCustomError(response.errorBody());
        }
    }

    private void handleSendRatingCustomError(ResponseBody errorResponse) {

        ValriVioResponseErrors errors = null;

        try {
            // If reading or parsing the body throws, errors stays null and the view gets the same
            // null as for a network failure.
            String json = errorResponse.string();
            Gson gson = new Gson();
            errors = gson.fromJson(json, ValriVioResponseErrors.class);
        } catch (Exception e) {
            Timber.e(e, "handleOrderStateChangeError");
        }

        mView.showSendRatingError(errors);
    }

    private void handleRatingError(Throwable throwable) {
        Timber.e(throwable, "handleRatingError");

        // Null means no server error details are available.
        mView.showSendRatingError(null);
    }
    /* ------------- Update UI for presenting PayPal Payment. -------------  */

    private void OnPurchaseDetailsLoadedWithRefresh(Response<PurchaseDetails> response) {
        // Only a successful body is passed on as the changed result; every response still goes
        // through onPurchaseDetailsLoaded, so errors take the normal path.
        if (response.isSuccessful()) {
            mView.setPurchaseDetailsChangedResult(response.body());
        }
        onPurchaseDetailsLoaded(response);
    }

    public void loadPayPalLink() {

        // The field starts as Subscriptions.unsubscribed(), so the first call passes; while a
        // request is in flight the check blocks a second one. Both this payment-method check and
        // the title check in displayPurchaseDetails must pass for the request to start.
        if (mPayPalSubscription.isUnsubscribed() && PayPalHelper.isPaypalPaymentMethod(mPurchaseDetails.getPaymentMethod())) {

            mPayPalSubscription = PayPalHelper.getPayPalObs(mPayPalClient, mPurchaseDetails).compose(new IOToMain<>())
                            .subscribe(this::onPayPalSuccess, this::onPayPalError);

            // Kept in the field for the guard above and also added to the presenter's
            // subscriptions.
            addSubscription(mPayPalSubscription);
        }
    }

    /* ------------- Handling responses and results. -------------  */

    private void onPurchaseDetailsLoaded(Response<PurchaseDetails> response) {
        if (response.isSuccessful()) {
            mPurchaseDetails = response.body();

            Timber.d("onPurchaseDetailsLoaded: success, purchaseDetails %s", mPurchaseDetails);
            displayPurchaseDetails();
        } else if (response.code() == 403) {
            // A 403 means the purchase belongs to another account; a navigation event is sent and
            // the switcher state is not changed here.
            Timber.d("onPurchaseDetailsLoaded: failure, wrong account");
            getNavigation()
                    .sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.WRONG_ACCOUNT));
        } else {
            // Other failed responses become a throwable and share handleError with network
            // failures.
            handleError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void handleError(Throwable throwable) {
        Timber.e(throwable, "handleError");

        if (throwable instanceof ValriVioAuthException) {

            // Auth types other than no-account and need-re-login cause no state change or
            // navigation.
            switch (((ValriVioAuthException) throwable).getType()) {
                case ValriVioAuthException.TYPE_NO_ACCOUNT:
                    mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
                    break;
                case ValriVioAuthException.TYPE_NEED_RE_LOGIN:
                    getNavigation().sendNavigationEvent(
                            new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
                    break;
                default:
                    break;
            }
        } else {
            // For all other exceptions, show error screen only if there is no content.
            if (mPurchaseDetails == null) {
                // On a reload after a rating, for example, an error leaves the existing content
                // visible.
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
            }
        }
    }

    /* ------------- On clicks. -------------  */

    @Override
    public void onViewSwitcherAction(int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));

        // Only the error view's action reloads; other actions are only logged.
        if (action == BasicViewSwitcherPresenter.ERROR_VIEW_ACTION) {
            loadDetails();
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int notLoggedInType) {
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor
                .getNavEventForClick(notLoggedInType));
    }

    /**
     * Navigate to the Shop.
     */
    public void onShopClicked() {

        // Requires loaded details with a shop, since both are dereferenced.
        Timber.d("onShopClicked: purchase %s, shop %s", mPurchaseDetails, mPurchaseDetails.getShop());

        getNavigation().sendNavigationEvent(new ShopEvent(mPurchaseDetails.getShop().getSubdomain()));
    }

    /**
     * Click on a product.
     */
    public void onProductClicked(OrderItem orderItem) {
        Timber.d("onProductClicked: purchaseId %s, product %s", mPurchaseId, orderItem);

        getNavigation().sendNavigationEvent(new ProductDetailsEvent(orderItem,
                new GaProductProperties("EecPurchaseDetail")));
    }

    /**
     * tap on Go to message.
     */
    public void onMessagesClicked() {

        Timber.d("onMessagesClicked: purchase %s, shop %s", mPurchaseDetails, mPurchaseDetails.getShop());

        // The conversation id is derived from type 1 and the purchase id.
        getNavigation().sendNavigationEvent(new ConversationEvent(Conversation.getIdFromType(
                1, mPurchaseId)));

        getTrackingHandler().trackEvent(getScreenName(),
                "MyPurchase",
                "ConversationWithSeller",
                null, null);
    }

    /* ------------- Screen state handling. -------------  */

    public void restoreState(PurchaseDetails purchaseDetails) {
        Timber.d("restoreState: purchaseDetails %s", purchaseDetails);

        mPurchaseDetails = purchaseDetails;
        // Displaying restored details can also start the PayPal request.
        displayPurchaseDetails();
    }

    private void displayPurchaseDetails() {

        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);

        // For a PayPal title: status NEW gives 4 and no PayPal request; any other status starts
        // the request and gives 1. Non-PayPal purchases give 0.
        if (BackendKeyValueMapping.isPayPalPayment(mPurchaseDetails.getPaymentMethod().getTitle())) {

            if (mPurchaseDetails.getStatus() == OrderPurchaseStatus.NEW) {
                mView.displayPurchaseDetails(mPurchaseDetails, 4);

            } else {
                // PayPal order, start loading the PayPal response.
                loadPayPalLink();
                mView.displayPurchaseDetails(mPurchaseDetails, 1);
            }
        } else {
            mView.displayPurchaseDetails(mPurchaseDetails, 0);
        }
    }

    @Override
    protected void onEvent(LifeCycle lifeCycleEvent) {
        super.onEvent(lifeCycleEvent);

        switch (lifeCycleEvent.getEvent()) {
            case ON_RESUME:

                // Loads only when no content is held, so a resume over restored or loaded details
                // does not refetch.
                if (mPurchaseDetails == null) {
                    loadDetails();
                }

                // This check is independent of the one above, so with no content and a started
                // payment both loads are issued.
                if (mPaymentStarted) {
                    loadDetailsAndRefreshParent();
                    // Cleared so later resumes do not reload again.
                    mPaymentStarted = false;
                }
                break;
            default:
                break;
        }
    }

    /* ------------- PayPal payment related. -------------  */

    public void onPaymentClicked() {

        // Set only by onPayPalSuccess; null until the PayPal request has succeeded.
        if (mPayPalResult != null) {

            // Type 0 is tracked as "express" and every other type as "legacy".
            String paypalType = mPayPalResult.getPayPalType() == 0
                    ? "express" : "legacy";

            getTrackingHandler()
                    .trackEvent(getScreenName(),
                            "PurchaseDetail",
                            "Pay_With_PayPal", paypalType, null);

            getNavigation().sendNavigationEvent(new PayPalHelper.PayPalEvent(mPayPalResult));
        } else {
            // Start load Paypal again, e.g. button was clicked but pay pal response failed.
            loadPayPalLink();
            // Retries the request, subject to the same in-flight guard, and shows the view with 1
            // as on the first display.
            mView.updatePurchaseViewWithPayPal(mPurchaseDetails, 1);
        }
    }

    private void onPayPalSuccess(PayPalHelper.PayPalResult payPalResult) {
        mPayPalResult = payPalResult;
        // 2 when isPayPalDoneLink is true, otherwise 3.
        mView.updatePurchaseViewWithPayPal(mPurchaseDetails,
                payPalResult.isPayPalDoneLink() ? 2 : 3);
    }

    private void onPayPalError(Throwable throwable) {
        Timber.e(throwable, "onPayPalError");

        if (throwable instanceof ValriVioAuthException) {

            // Only an invalid session triggers navigation; the view gets -1 for every error.
            if (((ValriVioAuthException) throwable).getType() == ValriVioAuthException.TYPE_INVALID_SESSION) {
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.INVALIDATE_SESSION));
            }
        }

        // mPayPalResult is not cleared here, so a result from an earlier success stays usable by
        // onPaymentClicked.
        mView.updatePurchaseViewWithPayPal(mPurchaseDetails, -1);
    }

    /**
     * Null until a successful load or restoreState.
     */
    public PurchaseDetails getPurchaseDetails() {
        return mPurchaseDetails;
    }

    @Override
    public String getScreenName() {
        // Also passed as the screen name for every tracking call here.
        return "PurchaseDetail";
    }
}
