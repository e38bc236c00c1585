/*
 * On each FCM token refresh, passes the new token to MobileEngage only while tracking is enabled
 * and started, then always restarts backend token registration.
 */
package com.valrivio.shopping.app.push.fcm;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.tracking.TrackingManager;
import com.emarsys.mobileengage.MobileEngage;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyInstanceIDListenerService
    extends FirebaseInstanceIdService {

  @Override
  public void onTokenRefresh() {
    // If either check fails, only the MobileEngage update is skipped.
    if (BaseApplication.getDiComponent(this).getTrackingIdPersister().isTrackingEnabled()
        && BaseApplication.getTrackingState(this) == TrackingManager.TrackingState.STARTED) {
      MobileEngage.setPushToken(FirebaseInstanceId.getInstance().getToken());
    }

    TokenRegistrationIntentService.startRegistration(this);
    super.onTokenRefresh();
  }
}
