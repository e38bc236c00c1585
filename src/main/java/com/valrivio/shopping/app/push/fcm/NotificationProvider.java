/*
 * Builds and posts system notifications for pushes. Product and shop notifications block on a
 * backend request and an image download, then show a big-picture notification with a one-shot tap
 * intent. General notifications are assembled entirely from a GeneralPushPayload, with an optional
 * style and a blacklist check. Every builder comes from getBaseBuilder, which on Android 8 and
 * later first registers the shared "General" channel. General notifications use the payload's
 * unique id as tag, product and shop ones post untagged, and dismissNotification cancels by the
 * same tag and id pair.
 */
package com.valrivio.shopping.app.push.fcm;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.push.fcm.payload.GeneralPushPayload;
import com.valrivio.shopping.app.push.fcm.payload.styles.BigPictureStyle;
import com.valrivio.shopping.app.push.fcm.payload.styles.BigTextStyle;
import com.valrivio.shopping.app.push.fcm.payload.styles.InboxStyle;
import com.valrivio.shopping.app.services.cart.CartIntentService;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;
import com.valrivio.shopping.app.utils.PictureUtilsKt;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class NotificationProvider {

  /**
   * Used both as channel id and visible channel name; every builder posts to this channel.
   */
  public static final String GENERAL_CHANNEL_NAME = "General";

  /**
   * Blocks the calling thread until the product request emits its first item and the image is
   * loaded. Any failure here, such as a request error, a missing body or a failed download,
   * propagates as an exception and no notification is posted; FcmWorkerIntentService catches and
   * logs it.
   */
  public static void createRichPDPNotification(final Context context, final long productId,
      final int notificationId)
      throws Exception {
    final ProductDetails productDetails =
        BaseApplication
            .getDiComponent(context)
            .getValriVioRequester()
            .getProductDetails(productId)
            .toBlocking()
            .first()
            .body();

    Timber.d("createRichPDPNotification: ProductDetail: %s", productDetails);

    final Bitmap bitmap = PictureUtilsKt.getBitmap(
        context,
        productDetails.getDefaultImage().getProductLUrl());

    Timber.d("createRichPDPNotification: Bitmap: %s", bitmap);

    final NotificationCompat.Builder builder =
        getBaseBuilder(
            context,
            productDetails.getTitle(),
            productDetails.getDescription(),
            true
        );

    final NotificationCompat.BigPictureStyle bigPictureStyle =
        new NotificationCompat.BigPictureStyle()
            .setBigContentTitle(productDetails.getTitle())
            .setSummaryText(productDetails.getDescription())
            .bigPicture(bitmap);
    // The expanded view repeats title and description, which getBaseBuilder already set for the
    // collapsed view.
    builder.setStyle(bigPictureStyle);

    // The cart and pin actions are added only for users with an account; others get the
    // notification without these buttons.
    if (BaseApplication.getDiComponent(context).getAuthManager().hasAccount()) {
      builder.addAction(
          new NotificationCompat.Action.Builder(
              R.drawable.ic_cart,
              "To Cart",
              getAddToCartPendingIntent(
                context,
                productDetails,
                notificationId
              )
          ).build());

      builder.addAction(
              new NotificationCompat.Action.Builder(
                      R.drawable.ic_heart_filled,
                      "Pin",
                      getPinPendingIntent(
                              context,
                              productDetails,
                              notificationId
                      )
              ).build());
    }

    // source 2: opened from a push notification
    final PendingIntent onContentClickPendingIntent =
        PendingIntent.getActivity(
            context,
            new Random().nextInt(),
            DetailsActivity.createFromProduct(context, productDetails, DetailsActivity.FROM_DEEP_LINK,
                new GaProductProperties("notification")),
            PendingIntent.FLAG_ONE_SHOT
        );
    // The content intent above uses a random request code, so it does not replace pending intents
    // of earlier notifications, and FLAG_ONE_SHOT lets it fire once.
    builder.setContentIntent(onContentClickPendingIntent);
    // Removes the notification when it is tapped.
    builder.setAutoCancel(true);

    final Notification notification = builder.build();
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
        context);
    // Posting untagged with the same id replaces an earlier notification; pushes without
    // notification_id all share id -1 and so replace one another.
    notificationManager.notify(notificationId, notification);
  }

  /**
   * Each call gets a random request code, so FLAG_UPDATE_CURRENT does not overwrite the cart
   * intent of another notification; the notification id travels inside the intent built by
   * CartIntentService.
   */
  private static PendingIntent getAddToCartPendingIntent(final Context context,
      final ProductDetails productDetails,
      final int notificationId) {

    final Intent cartIntent =
        CartIntentService.addToCartIntent(
            context,
            notificationId,
            productDetails
        );

    return PendingIntent.getService(
        context,
        new Random().nextInt(),
        cartIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );
  }

  /**
   * Same scheme as the cart intent, but for pinning the product.
   */
  private static PendingIntent getPinPendingIntent(final Context context,
                                                   final ProductDetails productDetails,
                                                   final int notificationId) {

    final Intent pinIntent =
            CartIntentService.pinProductIntent(
                    context,
                    notificationId,
                    productDetails
            );

    return PendingIntent.getService(
            context,
            new Random().nextInt(),
            pinIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
    );
  }

  /**
   * On API 26 and later the channel is created on every call; creating a channel whose id already
   * exists leaves that channel in place. Older versions ignore the channel id. The launcher icon
   * becomes the large icon only when requested.
   */
  private static NotificationCompat.Builder getBaseBuilder(final Context context,
      final String title, final String content, final boolean isCreateLargeIcon) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      final NotificationChannel generalChannel =
          new NotificationChannel(GENERAL_CHANNEL_NAME, GENERAL_CHANNEL_NAME, NotificationManager
              .IMPORTANCE_DEFAULT);
      final NotificationManager manager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      manager.createNotificationChannel(generalChannel);
    }

    final NotificationCompat.Builder builder =
        new NotificationCompat.Builder(
            context,
            GENERAL_CHANNEL_NAME
        )
            .setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(R.drawable.ic_heart);

    if (isCreateLargeIcon) {
      builder.setLargeIcon(
          BitmapFactory.decodeResource(
              context.getResources(),
              R.mipmap.ic_launcher
          )
      );
    }

    return builder;
  }

  /**
   * Returns an unposted builder with the app name, the foreground message and no large icon; the
   * caller adds anything else and posts it.
   */
  public static NotificationCompat.Builder createForegroundNotification(
      @NonNull final Context context) {

    return getBaseBuilder(
        context,
        context.getString(R.string.app_name),
        context.getString(R.string.foreground_service_message),
        false
    );
  }

  /**
   * Like createRichPDPNotification, blocks on the shop request and image download and lets every
   * failure propagate to the caller.
   */
  public static void createShopNotification(final Context context, final long shopId,
      final int notificationId)
      throws Exception {

    Timber.d("createShopNotification: %s, %s", shopId, notificationId);

    final ShopDetails shopDetails =
        BaseApplication
            .getDiComponent(context)
            .getValriVioRequester()
            .getShopDetails(String.valueOf(shopId), 1, 1)
            .toBlocking()
            .first()
            .body();

    // The big picture comes from the first product of the shop, so an empty product list throws
    // IndexOutOfBoundsException and nothing is shown.
    final String urlBigPicture =
        shopDetails.getProductList().get(0).getDefaultImage().getProductLUrl();

    Timber.d("createShopNotification: ShopDetails: %s", shopDetails);

    final Bitmap bitmap = PictureUtilsKt.getBitmap(context, urlBigPicture);

    Timber.d("createShopNotification: Bitmap: %s", bitmap);

    final NotificationCompat.Builder builder =
        getBaseBuilder(
            context,
            shopDetails.getTitle(),
            shopDetails.getDescription(),
            true
        );

    final NotificationCompat.BigPictureStyle bigPictureStyle =
        new NotificationCompat.BigPictureStyle()
            .setBigContentTitle(shopDetails.getTitle())
            .setSummaryText(shopDetails.getDescription())
            .bigPicture(bitmap);
    builder.setStyle(bigPictureStyle);

    // source 2: opened from a push notification
    final PendingIntent onContentClickPendingIntent =
        PendingIntent.getActivity(
            context,
            new Random().nextInt(),
            DetailsActivity.createFromShopDomain(context, String.valueOf(shopId), DetailsActivity.FROM_DEEP_LINK),
            PendingIntent.FLAG_ONE_SHOT
        );
    builder.setContentIntent(onContentClickPendingIntent);
    builder.setAutoCancel(true);

    final Notification notification = builder.build();
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
        context);
    notificationManager.notify(notificationId, notification);
  }

  public static void createCheckoutOrLoginNotification(final Context context,
      final int notificationId)
      throws AuthenticatorException, OperationCanceledException, IOException {

  }

  /**
   * Shows one notification described by a payload unless its notification id is blacklisted in the
   * push preferences, in which case only a PushBlacklisted event is tracked. Tap and delete
   * intents come from the payload; ticker, sub text, default effects and a style are applied only
   * when the payload carries them.
   */
  public static void createGeneralNotification(final Context context,
      final GeneralPushPayload payload) {

    if (BaseApplication
        .getDiComponent(context)
        .getPushPrefencesHelper()
        .isNotificationBlacklisted(payload.getNotificationId())) {

      BaseApplication.getDiComponent(context).getTracker()
          .trackPush("PushBlacklisted", payload);
      Timber.d("Push blacklisted with id %s", payload.getNotificationId());
      return;
    }

    final NotificationCompat.Builder builder =
        getBaseBuilder(
            context,
            payload.getContentTitle(),
            payload.getContentText(),
            true
        );

    // IntentContent
    builder.setContentIntent(payload.getPendingContentIntent(context));
    builder.setDeleteIntent(payload.getPendingDeleteIntent(context));

    // Ticker
    if (payload.hasTickerText()) {
      builder.setTicker(payload.getTickerText());
    }

    // SubText
    if (payload.hasSubText()) {
      builder.setSubText(payload.getContentSubText());
    }

    // Sound
    if (payload.isWithDefaultSound()) {
      // DEFAULT_ALL, so vibration and lights also take the defaults, not only sound.
      builder.setDefaults(NotificationCompat.DEFAULT_ALL);
    }

    // Styles
    if (payload.getOptionalStyle() != GeneralPushPayload.OPTIONAL_STYLE_NOT_PRESENT) {
      // Unknown values fall through the switch in addOptionalStyle.
      addOptionalStyle(context, builder, payload);
    }

    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
        context);
    // Posted with the payload's unique id as tag, so only dismissNotification with the same tag
    // and id removes it; PushShown is tracked only after posting.
    notificationManager.notify(payload.getUniqueId(), payload.getNotificationId(), builder.build());

    BaseApplication.getDiComponent(context).getTracker().trackPush("PushShown",
        payload);
  }

  /**
   * Each branch hands the matching style object from the payload to its builder method; the
   * default leaves the notification without an expanded style.
   */
  private static void addOptionalStyle(final Context context,
                                       final NotificationCompat.Builder builder,
                                       final GeneralPushPayload payload) {
    switch (payload.getOptionalStyle()) {
      case GeneralPushPayload.OPTIONAL_STYLE_BIG_PICTURE:
        addBigPictureStyleToNotification(context, builder, payload.getBigPictureStyle());
        break;
      case GeneralPushPayload.OPTIONAL_STYLE_INBOX:
        addInboxStyleToNotification(context, builder, payload.getInboxStyle());
        break;
      case GeneralPushPayload.OPTIONAL_STYLE_BIG_TEXT:
        addBigTextStyleToNotification(context, builder, payload.getBigTextStyle());
        break;
      default:
        break;
    }
  }

  /**
   * An invalid inbox style is logged with an exception and skipped, so the notification still
   * shows with title and text only; lines are added in list order.
   */
  private static void addInboxStyleToNotification(final Context context,
                                                  final NotificationCompat.Builder builder,
                                                  final InboxStyle inboxStyle) {

    if (inboxStyle.isValid()) {
      final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
      style.setBigContentTitle(inboxStyle.getBigContentTitle());
      style.setSummaryText(inboxStyle.getSummary());

      final List<String> lines = inboxStyle.getLinesList();
      for (int i = 0; i < lines.size(); i++) {
        style.addLine(lines.get(i));
      }

      builder.setStyle(style);
    } else {
      Timber.e(
          new IllegalArgumentException(
              "addInboxStyleToNotification invalid: " + inboxStyle.toString()),
          "addInboxStyleToNotification invalid %s", inboxStyle);
    }
  }

  /**
   * Same rule as the inbox style: a valid style sets title, summary and long text, an invalid one
   * is only logged.
   */
  private static void addBigTextStyleToNotification(final Context context,
                                                    final NotificationCompat.Builder builder,
                                                    final BigTextStyle bigTextStyle) {

    if (bigTextStyle.isValid()) {
      final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.setBigContentTitle(bigTextStyle.getBigContentTitle());
      style.setSummaryText(bigTextStyle.getBigSummaryText());
      style.bigText(bigTextStyle.getBigText());
      builder.setStyle(style);
    } else {
      Timber.e(
          new IllegalArgumentException(
              "addBigTextStyleToNotification invalid: " + bigTextStyle.toString()),
          "addBigTextStyleToNotification invalid %s", bigTextStyle);
    }
  }

  /**
   * The style is applied only when the big picture loads; a null bitmap leaves the notification
   * without a style and logs nothing further here. The large icon is optional and is dropped
   * silently when it fails to load.
   */
  private static void addBigPictureStyleToNotification(final Context context,
                                                       final NotificationCompat.Builder builder,
                                                       final BigPictureStyle bigPictureStyle) {
    if (bigPictureStyle.isValid()) {
      final NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
      final Bitmap bitmap = getImageByUrl(context, bigPictureStyle.getUrlBigPicture());

      if (bitmap != null) {
        style.bigPicture(bitmap);

        final Bitmap largeIcon = getImageByUrl(context, bigPictureStyle.getUrlLargeIcon());
        if (largeIcon != null) {
          style.bigLargeIcon(largeIcon);
        }

        style.setBigContentTitle(bigPictureStyle.getBigContentTitle());
        style.setSummaryText(bigPictureStyle.getSummaryText());
        builder.setStyle(style);
      }
    } else {
      Timber.e(
          new IllegalArgumentException(
              "addBigPictureStyleToNotification invalid: " + bigPictureStyle.toString()),
          "addBigPictureStyleToNotification invalid %s", bigPictureStyle);
    }
  }

  /**
   * Turns any exception from loading the image into a logged error and a null result, so callers
   * test for null instead of catching.
   */
  private static Bitmap getImageByUrl(Context context, final String url) {
    try {
      return PictureUtilsKt.getBitmap(context, url);
    } catch (Exception exception) {
      Timber.e(exception, "getImageByUrl: %s", url);
    }
    return null;
  }

  /**
   * Cancels one notification per tag, all with the same id; an empty list does nothing and a null
   * list throws NullPointerException.
   */
  public static void dismissNotifications(@NonNull final Context context,
      final List<String> uniqueIds,
      final int notificationId) {

    for (String uniqueId : uniqueIds) {
      dismissNotification(context, uniqueId, notificationId);
    }
  }

  /**
   * Cancels only the notification posted with exactly this tag and id; a null tag matches the
   * untagged product and shop notifications.
   */
  public static void dismissNotification(@NonNull final Context context, final String uniqueId,
      final int notificationId) {
    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(
        context);
    notificationManager.cancel(uniqueId, notificationId);
  }

}
