/*
 * A SHOW_CHECKOUT navigation event that also carries the cart being checked out, so the receiver
 * gets the items the cart presenter already loaded.
 */
package com.valrivio.shopping.app.bussiness.cart;

import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.navigation.events.SimpleNavigationEvent;

public class StartCheckoutEvent extends SimpleNavigationEvent {

	private final CartItems mCartItems;

	public StartCheckoutEvent(final CartItems cartItems) {
		super(NavigationEventType.SHOW_CHECKOUT);
		mCartItems = cartItems;
	}

	public CartItems getCartItems() {
		return mCartItems;
	}
}
