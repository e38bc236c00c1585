/*
 * Requests the statistics of one product and hands the result to the listings view together with
 * the product id and a status number, and sends a tracking event when the statistics are opened.
 * Each request is added to the presenter's subscriptions, and its result is tied to its own pid,
 * so requests for different products report separately.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsProductStats;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.types.IMyProduct;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class MyListingsStatisticsPresenter extends BasePresenterMVP implements IMyListingsStatisticsPresenter {

    private final ValriVioRequester mValriVioRequester;
    private final IMyListingsListView<IMyProduct> mProductListView;

    public MyListingsStatisticsPresenter(
            IPresenterProvider presenterProvider,
            IMyListingsListView<IMyProduct> productListView) {
        super(presenterProvider, false);
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mProductListView = productListView;
    }

    @Override
    public void fetchProductStatistics(long pid) {
        // The numeric id is sent as a string; every call starts a new request, even when one for
        // the same pid is still running.
        addSubscription(
                mValriVioRequester.getProductStats(String.valueOf(pid))
                        .compose(new IOToMain<>())
                        .subscribe(
                                productStats -> handleProductStatsResult(pid, productStats),
                                throwable -> handleProductStatsError(throwable, pid))
        );
    }

    @Override
    public void trackStatisticsClick() {
        // Fixed screen, category, action and label values, as the event is only sent from the
        // listings screen.
        getTrackingHandler().trackEventWithSimpleCustomEvent(
                "MyListings",
                "MyListing",
                "ProductStatistics",
                "Open",
                null,
                "use_seller_stats");
    }

    private void handleProductStatsResult(long pid, Response<MyListingsProductStats> productStatsResponse) {
        if (productStatsResponse.isSuccessful()) {
            // A successful response passes its body with status 2; a non-2xx response passes null
            // with status 3.
            mProductListView.updateProductStatistics(pid, productStatsResponse.body(), 2);
        } else {
            mProductListView.updateProductStatistics(pid, null, 3);
        }
    }

    private void handleProductStatsError(Throwable throwable, long pid) {
        // Errors are logged and then reported exactly like a failed response: null stats with
        // status 3.
        Timber.e(throwable, "handleProductStatsError");
        mProductListView.updateProductStatistics(pid, null, 3);
    }
}
