/*
 * Runs shop pinning for the shop details screen. onShopPin stores the shop and asks the shared
 * ShopPinHandler to change its pin state. The handler then calls back through the PinningObserver
 * methods: first to mark the shop as in progress, then with the result, which sets the shop's
 * pinned flag, redraws the summary view and shows a snackbar. Both callbacks read mShopDetails, so
 * they rely on onShopPin having run first. The presenter registers as an observer when it is built
 * and removes itself when the view is destroyed.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails;

import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ShopPinHandler;

import timber.log.Timber;

public class ShopPinPresenter extends BasePresenterMVP implements PinHandler.PinningObserver {

    private ShopDetails mShopDetails;

    private final ShopDetailsSummaryView mShopDetailsSummaryView;
    private final IShopDetailsView mShopDetailsView;
    private final ShopPinHandler mShopPinHandler;

    public ShopPinPresenter(IPresenterProvider provider, IShopDetailsView shopDetailsView, ShopDetailsSummaryView shopDetailsSummaryView) {
        super(provider, false);
        mShopDetailsSummaryView = shopDetailsSummaryView;
        mShopDetailsView = shopDetailsView;
        mShopPinHandler = provider.getShopPinHandler();
        mShopPinHandler.addObserver(this);
        // Hands this presenter to the summary view.
        mShopDetailsSummaryView.setShopPinPresenter(this);
    }

    public void onShopPin(ShopDetails shopDetails, boolean isPinned) {
        // Stored here because both observer callbacks update this object rather than looking the
        // shop up by id.
        mShopDetails = shopDetails;
        // No pinboard id is passed; onPinningResult receives it back and does not use it.
        mShopPinHandler.changePinState(mShopDetails.getId(), null, isPinned);
        getTrackingHandler().trackShopPin(getScreenName(), "ShopDetail", shopDetails.getId(), isPinned);
    }

    @Override
    public void onPinningResult(long shopId, boolean nextPinState, Long pinboardId, boolean success) {
        mShopDetails.setPinningProgressState(PinHandler.PINNING_STATE_NOT_PINNING);
        // On success the shop takes the requested state; on failure it keeps the state it had
        // before the request.
        mShopDetails.setPinned(success ? nextPinState : !nextPinState);
        mShopDetailsSummaryView.showPinState(mShopDetails);
        // The snackbar flag is true only for a successful pin; a successful unpin or any failure
        // passes false.
        mShopDetailsView.showShopPinnedSnackBar(nextPinState && success);
        // The last pin outcome is also written to the TempStorage singleton under three keys, so
        // that code holding no reference to this presenter can read it.
        TempStorage tempStorage = TempStorage.getInstance();
        tempStorage.setData("SHOP_PIN_UPDATED", shopId);
        tempStorage.setData("SHOP_PIN_NEXT_PIN_STATE", nextPinState);
        tempStorage.setData("SHOP_PIN_RESULT", success);
    }

    @Override
    public void onPinningNetworkCallWillStart(long shopId, boolean nextPinState) {
        Timber.d("onPinningNetworkCallWillStart: shopId %s, nextPinState %s", shopId, nextPinState);
        // Shows the in-progress state before the network call; onPinningResult sets it back to not
        // pinning.
        mShopDetails.setPinningProgressState(PinHandler.PINNING_STATE_IN_PROGRESS);
        mShopDetailsSummaryView.showPinState(mShopDetails);
    }

    @Override
    protected void onEvent(LifeCycle lifeCycle) {
        super.onEvent(lifeCycle);
        switch (lifeCycle.getEvent()) {
            case ON_DESTROY_VIEW:
                // Stops the shared handler from calling into this presenter once its views are
                // gone.
                mShopPinHandler.removeObserver(this);
                break;
        }
    }

    @Override
    public String getScreenName() {
        return "ShopDetail";
    }
}
