/*
 * Declares the callbacks a presenter drives on the paginated my-listings screen for items of type
 * T. These cover the total count, a forbidden-error dialog with a solution, ending the refresh
 * indicator, the outcome of a state change together with its per-listing results, and one
 * listing's statistics with a loading state.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import com.valrivio.shopping.app.api.request.models.seller.MyListingPatchBody;
import com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingStateChange;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsProductStats;
import com.valrivio.shopping.app.base.list.PaginatedView;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public interface IMyListingsListView<T> extends PaginatedView<T> {
	@SuppressWarnings("unused")
	void setMyProductListPresenter(IMyListingsListPresenter myListingListPresenter);

	void showTotalAmount(int totalAmount);

	void showErrorDialogWithSolution(ErrorCaseForbidden errorCase);

	void hideRefreshIndicator();

	void stateChangeResult(MyListingPatchBody.StateChange stateChange, boolean success, MyListing myListing, List<MyListingStateChange> errors);

	void updateProductStatistics(long listingId, MyListingsProductStats productStats, int loadingState);
}
