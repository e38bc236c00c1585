/*
 * Lets a row fetch one listing's statistics and track the click.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

public interface IMyListingsStatisticsPresenter {
	void fetchProductStatistics(long listingId);

	void trackStatisticsClick();
}
