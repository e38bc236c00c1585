/*
 * Holds the search text and listings filter state as one value. The @Parcel annotation lets it
 * travel through its parcel wrapper. init supplies defaults of empty search and ALL_PRODUCTS,
 * while createConfig takes both values from the caller.
 */
package com.valrivio.shopping.app.bussiness.mylisting.model;

import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;

import org.parceler.Parcel;

@Parcel
public class MyListingsSearchConfig {
	/**
	 * These fields are package-private rather than private so the parcel wrapper in this package
	 * can read and assign them directly.
	 */
	MyListingsFilterState mListingsFilterState;
	String mSearch;

	public static MyListingsSearchConfig createConfig(String search,
													  MyListingsFilterState listingsFilterState) {
		MyListingsSearchConfig config = new MyListingsSearchConfig();
		config.setSearch(search);
		config.setListingsFilterState(listingsFilterState);
		return config;
	}

	public String getSearch() {
		return mSearch;
	}

	public void setSearch(String search) {
		mSearch = search;
	}

	public MyListingsFilterState getListingsFilterState() {
		return mListingsFilterState;
	}

	public void setListingsFilterState(MyListingsFilterState listingsFilterState) {
		mListingsFilterState = listingsFilterState;
	}

	public static MyListingsSearchConfig init() {
		MyListingsSearchConfig config = new MyListingsSearchConfig();
		config.mSearch = "";
		config.mListingsFilterState = MyListingsFilterState.ALL_PRODUCTS;
		return config;
	}
}
