/*
 * Pairs a server authentication response with the username it belongs to, so login code can pass
 * both to AuthenticationActivity in one object. The public fields and implicit no-argument
 * constructor let the parcel helper set and read the fields directly.
 */
package com.valrivio.shopping.app.bussiness.authentication;

import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;

import org.parceler.Parcel;

@Parcel
public class AuthenticationWrapper {
  public AuthenticationResponse mAuthenticationResponse;
  public String mUsername;

  public AuthenticationResponse getAuthenticationResponse() {
    return mAuthenticationResponse;
  }

  public String getUsername() {
    return mUsername;
  }

  public static AuthenticationWrapper from(AuthenticationResponse authenticationResponse, String username) {
    AuthenticationWrapper authenticationWrapper = new AuthenticationWrapper();
    authenticationWrapper.mAuthenticationResponse = authenticationResponse;
    authenticationWrapper.mUsername = username;
    return authenticationWrapper;
  }
}
