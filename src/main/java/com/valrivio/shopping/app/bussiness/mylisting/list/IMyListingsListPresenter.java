/*
 * Declares what the my-listings list can ask of its presenter on top of pagination: removing items
 * after state changes, opening a listing, publishing or relisting with an auto-renew flag,
 * applying and tracking state changes, and naming the product category and list.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import com.valrivio.shopping.app.api.request.models.seller.MyListingPatchBody;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingStateChange;
import com.valrivio.shopping.app.base.list.PaginationPresenter;

import java.util.List;

public interface IMyListingsListPresenter extends PaginationPresenter {
	void removeItem(List<MyListingStateChange> myListingStateChanges);

	void onProductClick(MyListing myListing);

	boolean stillInFilteredList(MyListingPatchBody.StateChange stateChange);

	void publishOrRelist(MyListing myListing, boolean autoRenew);

	void stateChange(MyListingPatchBody.StateChange stateChange, MyListing myListing);

	void trackStateChangeAction(String action);

	String getProductCategory();

	String getProductListName();
}
