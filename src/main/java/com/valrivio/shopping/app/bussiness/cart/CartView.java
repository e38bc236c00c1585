/*
 * Display contract the cart presenter fills: item list, total label with item count, checkout
 * button state.
 */
package com.valrivio.shopping.app.bussiness.cart;

import com.valrivio.shopping.app.api.response.models.cart.CartItems;

public interface CartView {

	void showCartItems(final CartItems cartItems);

	void setTotal(String totalAsLabel, int nItems);

	void setGoToCheckoutEnabled(boolean enabled);
}
