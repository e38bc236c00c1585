/*
 * A navigation event for the listings screen that may carry a MyListingsSearchConfig to start
 * from. getType always reports SHOW_MY_LISTINGS.
 */
package com.valrivio.shopping.app.bussiness.mylisting.model;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class MyListingsStartEvent implements NavigationEvent {
	MyListingsSearchConfig mMyListingsSearchConfig;

	/**
	 * Null is accepted here, so callers of the getter must handle a missing config.
	 */
	public MyListingsStartEvent(@Nullable MyListingsSearchConfig myListingsSearchConfig) {
		mMyListingsSearchConfig = myListingsSearchConfig;
	}

	@Nullable
	public MyListingsSearchConfig getMyListingsSearchConfig() {
		return mMyListingsSearchConfig;
	}

	public void setMyListingsSearchConfig(MyListingsSearchConfig myListingsSearchConfig) {
		mMyListingsSearchConfig = myListingsSearchConfig;
	}

	@Override
	public NavigationEventType getType() {
		return NavigationEventType.SHOW_MY_LISTINGS;
	}
}
