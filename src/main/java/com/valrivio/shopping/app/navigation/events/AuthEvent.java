/*
 * Navigation event of type AUTH_RESPONSE that carries an AuthenticationWrapper to a handler; the
 * wrapper is stored unchanged, and the constructor does not reject null.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.bussiness.authentication.AuthenticationWrapper;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class AuthEvent extends SimpleNavigationEvent{

  private final AuthenticationWrapper mAuthenticationWrapper;

  public AuthEvent(final AuthenticationWrapper authenticationWrapper) {
    super(NavigationEventType.AUTH_RESPONSE);
    mAuthenticationWrapper = authenticationWrapper;
  }

  public AuthenticationWrapper getAuthenticationWrapper() {
    return mAuthenticationWrapper;
  }
}
