/*
 * Navigation event that reports the outcome of a cart request, either as a Retrofit Response of
 * CartItems or as a Throwable; both constructors tag it PRODUCT_DELETED_FROM_CART.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.navigation.NavigationEventType;

import retrofit2.Response;

public class NewCartItemsEvent extends SimpleNavigationEvent{

  private final Response<CartItems> mCartItems;

  private final Throwable mErrorThrowable;

  private final boolean mSuccess;

  /**
   * Success form: the error is null and isSuccess is true; the Response may still carry a non-2xx
   * HTTP status, which this class does not inspect.
   */
  public NewCartItemsEvent(Response<CartItems> cartItems) {
    super(NavigationEventType.PRODUCT_DELETED_FROM_CART);
    mCartItems = cartItems;
    mErrorThrowable = null;
    mSuccess = true;
  }

  /**
   * Failure form: getCartItems returns null, so check isSuccess before reading the response.
   */
  public NewCartItemsEvent(Throwable error) {
    super(NavigationEventType.PRODUCT_DELETED_FROM_CART);
    mCartItems = null;
    mSuccess = false;
    mErrorThrowable = error;
  }

  public boolean isSuccess() {
    return mSuccess;
  }

  public Response<CartItems> getCartItems() {
    return mCartItems;
  }

  public Throwable getErrorThrowable() {
    return mErrorThrowable;
  }
}
