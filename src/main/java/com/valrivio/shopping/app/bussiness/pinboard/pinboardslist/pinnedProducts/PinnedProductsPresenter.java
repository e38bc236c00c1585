/*
 * Shows the products pinned to one pinboard as a paged list and drives a view switcher between
 * loading, content, empty, error and not-logged-in states around it. fetchNextPage requests a page
 * filtered by the board id, and handlePinnboardResult or handlePaginationRequestError then pick
 * the switcher state. Moving a product to another board is tracked in a list of pending moves:
 * onMoveProductPin records each one, onPinningResult matches later pin results against it by
 * product id, and restoreSavedState replays it after the list is recreated. Several paths report
 * back to the host through setActivityResult on the pinboard view.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherUtils;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.bussiness.productlist.IProductListView;
import com.valrivio.shopping.app.bussiness.productlist.ProductListPresenter;
import com.valrivio.shopping.app.exceptions.ValriVioAuthException;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.NotLoggedInClickDistributor;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class PinnedProductsPresenter extends ProductListPresenter implements BasicViewSwitcherPresenter {

    private final IPinnedProductsView mPinboardView;
    private final IBasicViewSwitcher mBasicViewSwitcher;
    private Pinboard mPinboard;
    /**
     * Moves started by onMoveProductPin that no successful pin result has removed yet;
     * onPinningResult only takes its special paths while this is non-empty, and restoreSavedState
     * replaces the whole list.
     */
    private List<ConsecutivePinParams> mConsecutivePinParamsList = new LinkedList<>();

    /**
     * Registers this presenter with the switcher and sets the logged-out text and the empty-state
     * texts, drawable and button before any state switch happens; the pinboard given here supplies
     * the id for every page request until restoreSavedState replaces it.
     */
    public PinnedProductsPresenter(
            final IPresenterProvider presenterProvider,
            final IPinnedProductsView pinboardView,
            final IProductListView<IProduct> productListView,
            final IBasicViewSwitcher basicViewSwitcher,
            final Pinboard pinboard) {
        super(presenterProvider, productListView);
        mPinboardView = pinboardView;
        mBasicViewSwitcher = basicViewSwitcher;
        mBasicViewSwitcher.setPresenter(this);
        mBasicViewSwitcher.setLoggedOutText(R.string.not_logged_in_msg);
        mBasicViewSwitcher.setEmptyViews(
                R.string.empty_pinboard_header_msg,
                R.string.empty_pinboard_text,
                R.drawable.empty_pinboard,
                true,
                R.drawable.ic_search_white,
                R.string.empty_pinboard_button);
        mPinboard = pinboard;
    }

    @Override
    public void fetchNextPage() {
        // A subscription that is still active means a page request is in flight, so a second call
        // does nothing until that request completes or fails.
        if (getRequestSub().isUnsubscribed()) {
            Timber.d("fetchNextPage: page = %d, pageSize = %d", getPageToGet(), getPageSize());

            // The board filter is sent as this query string, e.g. a board with id 42 gives
            // "pinboard_id=42".
            String queryFilterString = "pinboard_id=" + mPinboard.getId();

            // The new subscription replaces the old one, which is what the in-flight check above
            // tests; an HTTP response of any status arrives at handlePinnboardResult, while a
            // failure with no response goes to handlePaginationRequestError.
            setRequestSub(
                    getValriVioRequester().getPinboardList(
                            getPageToGet(), getPageSize(), queryFilterString
                    )
                            .compose(new IOToMain<>())
                            .subscribe(this::handlePinnboardResult, this::handlePaginationRequestError)
            );
        }
    }

    @Override
    public void handlePaginationRequestError(final Throwable error) {
        // The base handling runs first for every error; the switch below only adds view states.
        super.handlePaginationRequestError(error);
        if (error instanceof ValriVioAuthException) {
            // Only two auth types change the UI: a missing account shows the not-logged-in state
            // and a need for re-login asks navigation for the re-login screen; any other type
            // leaves the current state as it is.
            switch (((ValriVioAuthException) error).getType()) {
                case ValriVioAuthException.TYPE_NO_ACCOUNT:
                    mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_NOT_LOGGED_IN);
                    break;
                case ValriVioAuthException.TYPE_NEED_RE_LOGIN:
                    getNavigation().sendNavigationEvent(new SimpleNavigationEvent(
                            NavigationEventType.SHOW_RE_LOGIN
                    ));
                    break;
                default:
                    break;
            }
        } else {
            if (getPaginatedList().isEmpty()) {
                // show the error state only if there's no data to show
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_ERROR);
            }
        }
    }

    @Override
    public void onItemPinned(final IProduct product, final Pinboard pinboard, final boolean isPinned, final int pinboardPosition) {
        super.onItemPinned(product, pinboard, isPinned, pinboardPosition);
        // Every pin change reported here, including the replays from updateConsecutivePins and
        // onPinningResult, sets the view's activity result to false with no pinboard id.
        mPinboardView.setActivityResult(false, null);
    }

    /**
     * Returns the live list rather than a copy, so a caller that keeps it sees later additions and
     * removals.
     */
    public List<ConsecutivePinParams> getConsecutivePinParamsList() {
        return mConsecutivePinParamsList;
    }

    public Pinboard getPinboard() {
        return mPinboard;
    }

    /**
     * Order matters: the board and pending moves are set first, the moves are replayed through
     * onItemPinned, then the paginated list is restored and the content state shown without a new
     * fetch.
     */
    public void restoreSavedState(
            final Pinboard pinboard,
            final List<ConsecutivePinParams> consecutivePinParamsList,
            BasePaginationPresenter.SavedState<Product> pinboardSavedState) {
        mPinboard = pinboard;
        mConsecutivePinParamsList = consecutivePinParamsList;
        updateConsecutivePins();
        restoreSavedState(pinboardSavedState);
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
    }

    private void updateConsecutivePins() {
        // Each pending move is re-sent with isPinned false to the pinboard stored in its entry,
        // which onMoveProductPin creates from the board the product was moved away from.
        for (ConsecutivePinParams consecutivePinParams : mConsecutivePinParamsList) {
            onItemPinned(
                    consecutivePinParams.getProduct(),
                    consecutivePinParams.getPinboard(),
                    false,
                    consecutivePinParams.getPos()
            );
        }
    }

    private void handlePinnboardResult(final Response<List<Product>> response) {
        // Content is shown before the response is checked, so an empty first page or a failed
        // response then switches on from content to the empty or error state.
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_CONTENT);
        if (response.isSuccessful()) {
            Timber.d("handlePinnboardResult: fetching next page succeeded");
            final List<Product> products = response.body();
            setMaxPageCountHeader(response.headers());

            handleNextPageItems(products);

            if (getPaginatedList().isEmpty()) {
                // if the response had no items and we didn't have items before
                // (in case of First Page get)
                // we switch the view to the empty state!
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_EMPTY);
            }
        } else {
            // A non-successful HTTP response is turned into an exception and takes the same path
            // as a request failure, so an auth error here can also lead to the not-logged-in state
            // or the re-login screen.
            handlePaginationRequestError(NetworkUtil.createErrorExceptionForResponse(response));
        }
    }

    @Override
    public void onViewSwitcherAction(final int action) {
        Timber.d("onViewSwitcherAction: action %s", BasicViewSwitcherUtils.getActionFromStateName(action));
        switch (action) {
            case BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION:
                // The empty state's button starts a search seeded with this board's name.
                getNavigation().sendNavigationEvent(new SearchByBoardEvent(mPinboard.getName()));
                mPinboardView.setActivityResult(false, null);
                break;
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                // get the products again
                mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
                // If a request is still running this call does nothing, and the loading state
                // stays until that request ends.
                fetchNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(final int type) {
        getNavigation().sendNavigationEvent(NotLoggedInClickDistributor.getNavEventForClick(type));
    }

    @Override
    public void refreshData() {
        // After the base refresh, the loading state is shown and the view's refresh indicator is
        // hidden at once, so the switcher's loading view is what signals the reload.
        super.refreshData();
        mBasicViewSwitcher.switchState(IBasicViewSwitcher.STATE_LOADING);
        mPinboardView.hideRefreshIndicator();
    }

    @Override
    public void onMoveProductPin(
            final Product product,
            final Pinboard oldPinboard,
            final Pinboard pinboard,
            final int pinboardPosition) {
        // The product is first shown as unpinned on the target board at its position, then the
        // move is recorded with the old board so that a later pin result for this product can be
        // matched in onPinningResult.
        onItemPinned(product, pinboard, false, pinboardPosition);
        mConsecutivePinParamsList.add(ConsecutivePinParams.createConsecutivePinParams(product, oldPinboard, pinboardPosition));
    }

    @Override
    public void onPinningResult(final long productId, final boolean pinnedStatus, final Long targetPinboardId, final boolean success) {
        // With no pending moves, every result goes straight to the base handling.
        if (mConsecutivePinParamsList.isEmpty()) {
            super.onPinningResult(productId, pinnedStatus, targetPinboardId, success);
        } else {
            // A successful unpin of a product with pending moves pins it again, through
            // onItemPinned with isPinned true, on the board stored in each matching entry;
            // targetPinboardId is only logged here.
            if (!pinnedStatus && success) {
                for (final ConsecutivePinParams consecutivePinParams : mConsecutivePinParamsList) {
                    if (consecutivePinParams.getProduct().getId() == productId) {
                        Timber.d("Remove product pin for Product: %s + Pinboard: %s", productId, targetPinboardId);
                        onItemPinned(
                                consecutivePinParams.getProduct(),
                                consecutivePinParams.getPinboard(),
                                true,
                                consecutivePinParams.getPos());
                    }
                }
            } else if (pinnedStatus && success) {
                // A successful pin completes the move: matching entries are removed through the
                // iterator, which avoids a ConcurrentModificationException on the list, and each
                // removed entry reports its stored board id as the activity result and is tracked
                // as a moved product.
                final Iterator<ConsecutivePinParams> iterator = mConsecutivePinParamsList.iterator();
                while (iterator.hasNext()) {
                    final ConsecutivePinParams consecutivePinParams = iterator.next();
                    if (consecutivePinParams.getProduct().getId() == productId) {
                        iterator.remove();
                        mPinboardView.setActivityResult(false, consecutivePinParams.getPinboard().getId());
                        getTrackingHandler().trackPinboardProductMoved(getScreenName());
                    }
                }

                // The base handler is then told the product was unpinned, whatever pinnedStatus
                // was; when success is false and moves are pending, neither branch runs and the
                // result is not passed on.
                super.onPinningResult(productId, false, targetPinboardId, success);
            }
        }
    }

    @Override
    protected void onEvent(final LifeCycle event) {
        super.onEvent(event);
        switch (event.getEvent()) {
            case ON_RESUME:
                // On resume with nothing loaded, action 1 is forwarded to onViewSwitcherAction.
                if (getPaginatedList().isEmpty()) {
                    onViewSwitcherAction(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fixed strings handed to the base class; getScreenName is also the screen name passed to
     * trackPinboardProductMoved above.
     */
    @Override
    public String getProductCategory() {
        return "PinBoard";
    }

    @Override
    public String getProductListName() {
        return "EecPinBoard";
    }

    @Override
    public String getScreenName() {
        return "Pinboard";
    }
}
