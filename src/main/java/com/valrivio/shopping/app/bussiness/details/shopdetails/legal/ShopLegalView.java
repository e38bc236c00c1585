/*
 * Receives the finished legal rows together with the ShopDetails, so the view can also render
 * other fields such as the featured message.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;

import java.util.List;

public interface ShopLegalView {

	void displayItems(List<ShopLegalItem> shopLegalItems, ShopDetails shopDetails);
}
