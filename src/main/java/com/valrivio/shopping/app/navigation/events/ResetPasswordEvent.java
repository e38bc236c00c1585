/*
 * Navigation event of type RESET_PASSWORD_RESULT that carries the ResetResult of a password reset
 * to a handler; the result is stored unchanged, with no null check.
 */
package com.valrivio.shopping.app.navigation.events;

import com.valrivio.shopping.app.bussiness.authentication.pwreset.ResetResult;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class ResetPasswordEvent extends SimpleNavigationEvent {

  private final ResetResult mResetResult;

  public ResetPasswordEvent(final ResetResult resetResult) {
    super(NavigationEventType.RESET_PASSWORD_RESULT);
    mResetResult = resetResult;
  }

  public ResetResult getResetResult() {
    return mResetResult;
  }
}
