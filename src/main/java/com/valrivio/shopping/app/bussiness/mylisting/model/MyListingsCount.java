/*
 * An item that sits in a product list as the amount header. It carries only a mutable count and
 * reports TYPE_AMOUNT_HEADER for both type queries. It has no backing listing, returns -1 as its
 * id, and gives no update bundle.
 */
package com.valrivio.shopping.app.bussiness.mylisting.model;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.base.types.IMyProduct;

public class MyListingsCount implements IMyProduct {
	private int mCount;

	@Override
	public boolean clearAble() {
		return false;
	}

	@Override
	public long getId() {
		return -1;
	}

	@Override
	public int getItemType() {
		return TYPE_AMOUNT_HEADER;
	}

	@Nullable
	@Override
	public MyListing getMyProduct() {
		return null;
	}

	@Override
	public int getMyProductType() {
		return TYPE_AMOUNT_HEADER;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		mCount = count;
	}

	/**
	 * The count has no floor, so calling this when the count is 0 leaves it at -1.
	 */
	public void decrease() {
		mCount--;
	}

	@Override
	public Bundle getUpdateBundle() {
		return null;
	}

	@Override
	public int update(@NonNull Bundle bundle) {
		return 1;
	}
}
