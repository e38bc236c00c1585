/*
 * Drives an order details screen: it loads one order by id, shows it through IOrderDetailsView,
 * and sends ratings and order state changes back to the server. Loading starts on ON_RESUME only
 * while no details are held, or from the error view's retry action. The view switcher moves
 * between loading, content, error and not-logged-in states. The held OrderDetails is the shared
 * state: a successful load, a restoreState call or a successful state change replaces it, and its
 * presence decides whether a load error shows the error state. Buttons track an event and open a
 * dialog, and the state change request goes out later through changeStateSimple or markAsSent.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.request.models.order.OrderStateChangeParams;
import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.ConversationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.StringUtils;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class OrderDetailsPresenter extends BasePresenterMVP implements BasicViewSwitcherPresenter {

    private final IOrderDetailsView mOrderDetailsView;
    private final IBasicViewSwitcher mBasicViewSwitcher;
    private final ValriVioRequester mValrivioRequester;

    /**
     * id of the order to show
     */
    private final long mOrderId;
    /** order details loaded from the server */
    private OrderDetails mOrderDetails;
    /**
     * Set after a rating is posted successfully and never cleared, so from then on every
     * successful reload also passes the details to the view's setResult.
     */
    private boolean mSetResult;

    public OrderDetailsPresenter(IPresenterProvider presenterProvider, IOrderDetailsView orderDetailsView,
                                 IBasicViewSwitcher basicViewSwitcher, long orderId) {
        super(presenterProvider);
        mOrderDetailsView = orderDetailsView;
        mOrderId = orderId;
        mBasicViewSwitcher = basicViewSwitcher;
        mValrivioRequester = presenterProvider.getValriVioRequester();

        // Registering here routes the switcher's action callbacks, such as the error view's retry,
        // to onViewSwitcherAction.
        basicViewSwitcher.setPresenter(this);

    }

    @Override
    public void onViewSwitcherAction(int actionId) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(actionId));

        // Only the error view action triggers a reload; every other action id is ignored.
        switch (actionId) {
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION: // reload
                loadDetails();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(int type) {
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(type));
    }

    @Override
    protected void onEvent(LifeCycle lifeCycle) {
        super.onEvent(lifeCycle);

        switch (lifeCycle.getEvent()) {
            case ON_RESUME:
                // Skipping the fetch when details exist keeps restored or already loaded data from
                // being fetched again on each resume; after a failed first load, the next resume
                // tries again.
                if (mOrderDetails == null) {
                    loadDetails();
                }
                break;
        }
    }

    /**
     * Shows the loading state before subscribing. The outcome arrives in onOrderDetailsLoaded for
     * any HTTP response, or in handleDetailsError for a thrown failure.
     */
    public void loadDetails() {
        Timber.d("loadDetails: orderId %s", mOrderId);

        // loading state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);

        // Fetch the order details
        addSubscription(mValrivioRequester.getOrderDetails(mOrderId)
                .compose(new IOToMain<>())
                .subscribe(this::onOrderDetailsLoaded, this::handleDetailsError));
    }

    public void onProductClicked(IProduct product) {
        Timber.d("onProductClicked: productId %s", product.getId());

        getNavigation().sendNavigationEvent(
                new ProductDetailsEvent(product, new GaProductProperties("EecOrderDetail")));
    }

    public void onMessagesClicked() {
        // Requires loaded details: the buyer is read from mOrderDetails, which is null before the
        // first successful load or restore.
        Timber.d("onMessagesClicked: orderId %s, buyerId %s, buyerUsername %s", mOrderId,
                mOrderDetails.getBuyer().getId(), mOrderDetails.getBuyer().getUsername());

        getTrackingHandler().trackEvent(getScreenName(),
                "MyOrder", "ConversationWithBuyer", null, null);

        getNavigation().sendNavigationEvent(
                new ConversationEvent(Conversation.getIdFromType(1, mOrderId)));
    }

    /**
     * Holds and shows the given details without a request. Because mOrderDetails is then non-null,
     * the next ON_RESUME does not load again, while a null argument leaves that reload in place.
     */
    public void restoreState(OrderDetails orderDetails) {
        Timber.d("restoreState: orderDetails %s", orderDetails);

        mOrderDetails = orderDetails;
        displayOrderDetails();
    }


    public void changeStateSimple(OrderPurchaseStatus status) {
        sendStateChange(OrderStateChangeParams.fromState(status));
    }

    public void markAsSent(boolean sendCopyToSeller, String message) {
        // Only the tracking event depends on the message: an empty one gives "MarkAsSent",
        // anything else "MarkAsSentMessage".
        String action = StringUtils.isEmpty(message) ? "MarkAsSent"
                : "MarkAsSentMessage";
        getTrackingHandler().trackEvent(getScreenName(), "MyOrder", action, null, null);
        sendStateChange(OrderStateChangeParams.getParamsWithMessage(sendCopyToSeller, message));
    }

    /**
     * Like the confirm and ship handlers, this only tracks the click and opens a dialog; nothing
     * is sent to the server until changeStateSimple or markAsSent is called.
     */
    public void onPayButtonClicked(Void aVoid) {
        Timber.d("onPayButtonClicked");
        getTrackingHandler().trackOnPayButtonClicked(getScreenName(), mOrderDetails);

        mOrderDetailsView.showStatusChangeDialog(OrderPurchaseStatus.MARK_AS_PAID);
    }

    public void onConfirmButtonClicked(Void aVoid) {
        Timber.d("onConfirmClicked");
        getTrackingHandler().trackOnConfirmButtonClicked(getScreenName(), mOrderDetails);

        mOrderDetailsView.showStatusChangeDialog(OrderPurchaseStatus.CONFIRMED);
    }

    public void onShipButtonClicked(Void aVoid) {
        Timber.d("onShipClicked");
        getTrackingHandler().trackOnShipButtonClicked(getScreenName(), mOrderDetails);

        // Unlike the pay and confirm buttons, shipping opens the mark-as-sent dialog rather than
        // the plain status change dialog.
        mOrderDetailsView.showMarkAsSentDialog(OrderPurchaseStatus.SENT);
    }

    /**
     * @return the {@link OrderDetails} currently loaded if any.
     */
    public OrderDetails getOrderDetails() {
        return mOrderDetails;
    }

    @Override
    public String getScreenName() {
        // Used as the screen name for every tracking call in this presenter.
        return "OrderDetail";
    }

    public void sendRating(GiveRatingParams ratingParams) {
        // Tracking runs before the request, so the event is recorded even if posting fails.
        getTrackingHandler().trackSendRating(getScreenName(), ratingParams.getRatingAsDouble(), "MyOrder");

        // The order id is always overwritten with this presenter's id as a string, whatever the
        // caller put in the params.
        ratingParams.setOrderId(String.valueOf(mOrderId));
        addSubscription(mValrivioRequester.postRating(ratingParams)
                .compose(new IOToMain<>())
                .subscribe(this::onRatingSend, this::handleRatingError));
    }

    private void onRatingSend(Response<Rating> response) {
        // A 2xx response reloads the order so the view can show the new rating. Any other status
        // goes to the error-body parser, while network failures go to handleRatingError instead.
        if (response.isSuccessful()) {
            // rating sent successfully
            loadDetails();
            mSetResult = true;
        } else {
            handleSendRatingCustomError(response.errorBody());
        }
    }

    private void handleSendRatingCustomError(ResponseBody responseBody) {
        // error stays null if the body is null, cannot be read or is not valid JSON for
        // ValriVioResponseErrors, so the view then receives null just as it does for a thrown
        // failure.
        ValriVioResponseErrors error = null;
        try {
            final Gson gson = new Gson();
            // string() reads the whole body, which OkHttp allows only once.
            final String string = responseBody.string();
            error = gson.fromJson(string, ValriVioResponseErrors.class);
        } catch (Exception e) {
            Timber.e(e, "handleOrderStateChangeError");
        }

        mOrderDetailsView.showSendRatingError(error);
    }

    private void handleRatingError(Throwable throwable) {
        Timber.e(throwable, "handleRatingError");

        mOrderDetailsView.showSendRatingError(null);
    }

    private void onOrderDetailsLoaded(Response<OrderDetails> response) {
        if (response.isSuccessful()) {
            // order details loaded
            mOrderDetails = response.body();
            Timber.d("onOrderDetailsLoaded: success, orderDetailsId %s", mOrderDetails.getId());

            // Runs on each freshly loaded object before display; restored details and details
            // returned by a state change do not pass through it.
            mOrderDetails.setWorkaroundPriceSymbolOnProducts();
            displayOrderDetails();

            if (mSetResult) {
                mOrderDetailsView.setResult(mOrderDetails);
            }
        } else if (response.code() == 403) {
            Timber.d("onOrderDetailsLoaded: failure, wrong account");
            getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.WRONG_ACCOUNT));
        } else {
            // Any other error status is turned into an exception and sent through
            // handleDetailsError, so HTTP errors and network failures share one path.
            handleDetailsError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    private void handleDetailsError(Throwable t) {
        Timber.e(t, "handleDetailsError");
        // Auth failures are handled first, whether or not details are already shown.
        if (t instanceof ValriVioAuthException) {
            handleAuthException((ValriVioAuthException) t);
        } else {
            if (mOrderDetails == null) {
                // only show the error state if no details are displayed yet
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
            }
        }
    }

    private void handleAuthException(ValriVioAuthException e) {
        // Only the two listed types are handled; any other auth exception type does nothing, so
        // the screen keeps its current state.
        switch (e.getType()) {
            case ValriVioAuthException.TYPE_NO_ACCOUNT: // login required
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
                break;
            case ValriVioAuthException.TYPE_NEED_RE_LOGIN: // re-login required
                getNavigation().sendNavigationEvent(new SimpleNavigationEvent(NavigationEventType.SHOW_RE_LOGIN));
                break;
        }
    }

    private void sendStateChange(OrderStateChangeParams params) {
        Timber.d("changeStateSimple: orderId %s, params %s", mOrderId, params);

        // Results go to onOrderStatusChangeSuccessful for any HTTP response and to
        // handleStatusChangeError for thrown failures.
        addSubscription(mValrivioRequester.changeOrderState(mOrderId, params)
                .compose(new IOToMain<>())
                .subscribe(this::onOrderStatusChangeSuccessful, this::handleStatusChangeError));
    }

    private void handleStatusChangeError(Throwable throwable) {
        Timber.e(throwable, "handleDetailsError");

        if (throwable instanceof ValriVioAuthException) {
            handleAuthException((ValriVioAuthException) throwable);
        } else {
            // Unlike a failed load, a non-auth failure here always reports an error, even when
            // details are already shown.
            mOrderDetailsView.showStateChangeError();
        }
    }

    private void onOrderStatusChangeSuccessful(Response<OrderDetails> response) {
        if (response.isSuccessful()) {
            // status changed successfully
            mOrderDetails = response.body();
            Timber.d("onOrderStatusChangeSuccessful: success, order %s", mOrderDetails);

            // The view receives the new details only through this callback; displayOrderDetails is
            // not called and the switcher state is not changed.
            mOrderDetailsView.onOrderStatusChangeSuccessful(mOrderDetails);
        } else {
            // Every non-2xx status, 403 included, shows the same error without reading the body.
            mOrderDetailsView.showStateChangeError();
        }
    }

    private void displayOrderDetails() {
        // content state
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        mOrderDetailsView.displayOrderDetails(mOrderDetails);
    }
}
