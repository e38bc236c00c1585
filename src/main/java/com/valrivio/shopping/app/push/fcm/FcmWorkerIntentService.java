/*
 * Receives Firebase data messages and turns each into one outcome chosen by its action value:
 * cancelling a shown notification, posting a product or shop notification, tracking the push,
 * restarting token registration, or handing a general payload to PushDistributor. The discard
 * check runs before the action is read, so a discard message never creates anything. Every failure
 * in the handler, including unknown actions and unparsable ids, is caught and logged. A bad
 * message is therefore dropped without affecting the next one.
 */
package com.valrivio.shopping.app.push.fcm;

import android.support.v4.app.NotificationManagerCompat;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.push.fcm.payload.PushBasics;
import com.valrivio.shopping.app.utils.helper.MapHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import timber.log.Timber;

public class FcmWorkerIntentService
    extends FirebaseMessagingService {

  private static final String ACTION_TYPE_PRODUCT_DETAIL = "product";
  private static final String ACTION_TYPE_SHOP_DETAIL = "shop";
  private static final String ACTION_CHECKOUT = "checkout";
  private static final String ACTION_CLEANUP = "cleanup";
  private static final String ACTION_RE_REGISTER = "register";
  private static final String ACTION_GENERAL = "general";

  public static final String KEY_ACTION_TYPE = "action";
  private static final String KEY_PRODUCT_ID = "product_id";
  public static final String KEY_CUSTOM_URL_INTENT = "target_url";
  public static final String KEY_FROM = "from";
  public static final String KEY_DELETE = "discard";

  private final PushPreferencesHelper mPushPreferencesHelper;

  public FcmWorkerIntentService() {
    mPushPreferencesHelper = new PushPreferencesHelper(this);
  }

  @Override
  public void onMessageReceived(final RemoteMessage remoteMessage) {
    super.onMessageReceived(remoteMessage);

    // Product and shop notifications block on requests inside this try; any exception they throw
    // ends only this message.
    try {
      final String from = remoteMessage.getFrom();
      final Map<String, String> bundle = remoteMessage.getData();

      Timber.d("onMessageReceived: From: %s - Bundle: %s", from, bundle);

      // isCancelPush will cancel Notifications that have the property 'discard' set to true
      if (isCancelPush(bundle)) {
        return;
      }

      // get info from the bundle
      final String action = getActionType(bundle);
      // Both ids are parsed before the switch for every action, so a non-numeric product_id such
      // as "abc" throws NumberFormatException even for a general push; a missing key yields -1.
      final long productId = getProductId(bundle);
      final int notificationId = getNotificationId(bundle);

      // --> There is data in the bundle so create notifications for it <--
      switch (action) {
        case ACTION_TYPE_PRODUCT_DETAIL:
          // create richPush product notification
          NotificationProvider.createRichPDPNotification(getApplicationContext(), productId,
              notificationId);
          break;
        // The product_id value is passed on as the shop id.
        case ACTION_TYPE_SHOP_DETAIL:
          // create shop notification
          NotificationProvider.createShopNotification(getApplicationContext(), productId,
              notificationId);
          break;
        case ACTION_CHECKOUT:
          // create checkout or login notification
          NotificationProvider.createCheckoutOrLoginNotification(getApplicationContext(),
              notificationId);
          break;
        case ACTION_CLEANUP:
          final PushBasics pushCleanup = PushBasics.from(bundle);
          BaseApplication.getDiComponent(getApplicationContext()).getTracker().trackPush(
              "PushReceived", pushCleanup);
          break;
        // Besides tracking, re-register restarts TokenRegistrationIntentService, the same call
        // made on token refresh.
        case ACTION_RE_REGISTER:
          final PushBasics pushClose = PushBasics.from(bundle);
          BaseApplication.getDiComponent(getApplicationContext()).getTracker().trackPush(
              "PushReceived", pushClose);
          TokenRegistrationIntentService.startRegistration(this);
          break;
        case ACTION_GENERAL:
          // An invalid payload throws here and is only logged by the catch, so it is neither
          // tracked nor shown.
          if (!GeneralPushPayload.isValidPayload(bundle)) {
            throw new IllegalArgumentException(
                "Payload for general Push notification invalid: " + bundle);
          }
          final GeneralPushPayload payload = GeneralPushPayload.fromBundle(bundle);
          BaseApplication.getDiComponent(getApplicationContext()).getTracker()
              .trackPush("PushReceived", payload);
          // Worker pushes are tracked as received but never reach PushDistributor, so they show no
          // notification.
          if (!payload.isWorkerPush()) {
            PushDistributor.distributeGeneralNotification(getApplicationContext(), payload);
          }
          break;
        default:
          // --> Unknown action type <--
          throw new IllegalArgumentException("Unkown Action: " + action);
      }
    } catch (final Exception exception) {
      Timber.e(exception, "onMessageReceived");
    }
  }

  /**
   * Boolean.parseBoolean accepts only "true" in any letter case, so "1" or "yes" do not cancel,
   * and a missing key means "false". The cancel uses unique_id as the tag (null when absent)
   * together with notification_id, the same pair createGeneralNotification posts with.
   */
  private boolean isCancelPush(final Map<String, String> bundle) {
    final String delete = MapHelper.getMapDefault(bundle, KEY_DELETE, "false");
    if (Boolean.parseBoolean(delete)) {
      NotificationManagerCompat
          .from(FcmWorkerIntentService.this)
          .cancel(getUniqueId(bundle), getNotificationId(bundle));
      return true;
    }

    return false;
  }

  /**
   * A non-numeric notification_id throws NumberFormatException, which onMessageReceived catches.
   */
  private int getNotificationId(final Map<String, String> bundle) {
    final String notificationString = MapHelper.getMapDefault(bundle, "notification_id", "-1");
    return Integer.parseInt(notificationString);
  }

  private String getUniqueId(final Map<String, String> bundle) {
    return MapHelper.getMapDefault(bundle, "unique_id", null);
  }

  private long getProductId(final Map<String, String> bundle) {
    final String productIdString = MapHelper.getMapDefault(bundle, KEY_PRODUCT_ID, "-1");
    return Long.parseLong(productIdString);
  }

  /**
   * The "unknown" default matches no case, so a message without an action ends in the default
   * branch and is logged as an error.
   */
  private String getActionType(final Map<String, String> bundle) {
    return MapHelper.getMapDefault(bundle, KEY_ACTION_TYPE, "unknown");
  }
}
