/*
 * Feeds FcmWorkerIntentService hand-built messaging intents, then checks the NotificationManager
 * and the analytics event log. The cases covered are: styled general pushes, discards and token
 * re-registration; picture notifications for products and shops; a push taken by an open
 * conversation; pushes dropped for a blacklist, another user or missing text; and the tap and
 * dismiss paths. Each test starts from a fresh server, tracking consent, no started services and
 * no old LocalBroadcastManager. The helpers run the service either on the test thread or on a
 * worker thread. Later checks poll with waitUntil wherever results arrive asynchronously.
 */
package com.valrivio.shopping.app.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.valrivio.shopping.app.bussiness.deeplinking.entryactivity.DeepLinkEntryActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.push.fcm.handle.NotificationShowIntentService;
import com.valrivio.shopping.app.testing.Services;
import com.valrivio.shopping.app.testing.StandIn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private NotificationManager notifications;

    @Before
    public void setUp() {
        StandIn.server();
        // Consent is granted up front because several tests wait for analytics events to be
        // logged.
        StandIn.di().getTrackingIdPersister().saveTrackingConsent(true);
        notifications = (NotificationManager) StandIn.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Drops services started while the app was set up. Each test's getNextStartedService then
        // sees only what its own pushes started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        forgetEarlierTestsScreens();
    }

    /**
     * The support library keeps one LocalBroadcastManager per process, made for the first
     * application; Robolectric makes a new application for every test, so the receivers of earlier
     * tests' open screens would still take the pushes. Dropped, the next use makes one for this test.
     */
    private static void forgetEarlierTestsScreens() {
        try {
            // The field is static, so set(null, null) clears it. If reflection fails, setUp fails
            // with an IllegalStateException instead of running tests against a stale instance.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The messaging library hands a message with this data to the app's messaging service. */
    private static void receive(Map<String, String> data) {
        // Creating and starting the service runs the handling on the test thread. Callers can
        // therefore read the posted notification right after this returns.
        Robolectric.buildService(FcmWorkerIntentService.class, message(data)).create().startCommand(0, 1);
    }

    /** As the library does, on a worker thread: product and shop pushes block there on the server and the picture. */
    private static void receiveInBackground(Map<String, String> data) {
        Intent intent = message(data);
        // The service is created on the test thread and only onStartCommand moves to the new
        // thread. That thread is never joined, so callers must poll for the notification.
        FcmWorkerIntentService service = Robolectric.buildService(FcmWorkerIntentService.class, intent).create().get();
        new Thread(() -> service.onStartCommand(intent, 0, 1)).start();
    }

    private static Intent message(Map<String, String> data) {
        // Builds what the messaging library delivers: the messaging event action, a topic sender
        // and every data pair as a string extra.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        intent.putExtra("from", "/topics/all");
        data.forEach(intent::putExtra);
        return intent;
    }

    /**
     * Builds a general push whose deep link points to the cart. uniqueId becomes the
     * notification's tag and notificationId its id, which is how shown() finds it again.
     */
    private static Map<String, String> generalPush(String uniqueId, int notificationId) {
        Map<String, String> data = new HashMap<>();
        data.put("action", "general");
        data.put("notification_id", String.valueOf(notificationId));
        data.put("unique_id", uniqueId);
        data.put("content_title", "Spring sale");
        data.put("content_text", "Everything handmade, 20 % off");
        data.put("is_action_from_deeplink", "true");
        data.put("action_deeplink_url", "https://de.valrivio.com/cart/show");
        return data;
    }

    /**
     * With a screen open, the push is handed on instead of posted at once. The main looper is
     * idled so the screen's handling runs, then the started NotificationShowIntentService is run
     * and the notification awaited.
     */
    private void receiveWhileAScreenIsOpen(Map<String, String> data) {
        receive(data);
        shadowOf(Looper.getMainLooper()).idle();
        Services.runStarted(NotificationShowIntentService.class);
        StandIn.waitUntil(() -> shown(data.get("unique_id"), Integer.parseInt(data.get("notification_id"))) != null);
    }

    /**
     * Matches tag and id together. A null tag matches notifications posted without a tag, as
     * product and shop pushes are. Returns null when nothing matches.
     */
    private Notification shown(String tag, int id) {
        return Arrays.stream(notifications.getActiveNotifications())
                .filter(n -> Objects.equals(tag, n.getTag()) && n.getId() == id)
                .map(StatusBarNotification::getNotification).findFirst().orElse(null);
    }

    /**
     * Polls the logged events, since they can be logged after the service call has returned.
     */
    private static void waitForEvent(String name) {
        StandIn.waitUntil(() -> FirebaseAnalytics.getInstance(StandIn.app()).loggedEvents.stream()
                .anyMatch(event -> event.name.equals(name)));
    }

    @Test
    public void aGeneralPushWithNoScreenToTakeItBecomesAStyledNotificationAndDiscardCancelsIt() {
        Map<String, String> push = generalPush("sale-1", 10);
        // Style "2" with this JSON produces a notification whose big text is the JSON's big_text,
        // as the asserts below read back.
        push.put("optional_notification_style", "2");
        push.put("optional_notification_style_json",
                "{\"big_content_title\":\"Spring sale\",\"big_text\":\"All week long\",\"big_summary_text\":\"Sale\"}");
        receive(push);
        Notification shown = shown("sale-1", 10);
        assertEquals("Spring sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Everything handmade, 20 % off", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("All week long", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The delete intent is what lets a swipe-away be tracked, as the last test shows.
        assertNotNull(shown.deleteIntent);
        waitForEvent("PushShown");

        // A discard carrying the same unique id and notification id cancels the posted
        // notification synchronously.
        Map<String, String> discard = new HashMap<>();
        discard.put("discard", "true");
        discard.put("unique_id", "sale-1");
        discard.put("notification_id", "10");
        receive(discard);
        assertNull(shown("sale-1", 10));

        // A register push posts nothing. It starts TokenRegistrationIntentService, found as the
        // next started service because setUp cleared the list.
        Map<String, String> register = new HashMap<>();
        register.put("action", "register");
        register.put("notification_id", "0");
        receive(register);
        assertEquals(TokenRegistrationIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void productAndShopPushesShowTheirPictureNotifications() {
        StandIn.login("anna", "anna-pass-1");
        Map<String, String> product = new HashMap<>();
        product.put("action", "product");
        product.put("product_id", "2001");
        product.put("notification_id", "20");
        // Runs on a worker thread because the handling blocks on the server and the picture. The
        // expected title and picture show that the product details were fetched.
        receiveInBackground(product);
        StandIn.waitUntil(() -> shown(null, 20) != null);
        Notification shown = shown(null, 20);
        assertEquals("Oak Cutting Board", shown.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Both actions, in this order, are what CartIntentServiceTest's add-to-cart and pin
        // intents serve.
        assertEquals(Arrays.asList("To Cart", "Pin"),
                Arrays.stream(shown.actions).map(a -> a.title.toString()).collect(Collectors.toList()));

        Map<String, String> shop = new HashMap<>();
        shop.put("action", "shop");
        // The shop's id travels in product_id as well.
        shop.put("product_id", "501");
        shop.put("notification_id", "21");
        receiveInBackground(shop);
        StandIn.waitUntil(() -> shown(null, 21) != null);
        assertNotNull(shown(null, 21).extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void anOpenConversationTakesAMessagePushForItself() {
        ShopServer server = StandIn.server();
        StandIn.login("anna", "anna-pass-1");
        ActivityController<SingleConversationActivity> screen = Robolectric.buildActivity(SingleConversationActivity.class,
                SingleConversationActivity.startWithConversation(StandIn.app(), "u1003")).setup();
        // Waits for the first load, so a count of 2 can come only from the push.
        StandIn.waitUntil(() -> conversationLoads(server) == 1);

        // The unique id equals the open conversation's id "u1003", which is what lets the screen
        // take the push instead of a notification.
        receive(generalPush("u1003", 2));
        // The open conversation reloads to show the new message; no notification is posted.
        StandIn.waitUntil(() -> conversationLoads(server) == 2);
        waitForEvent("PushForegroundHandled");
        // The count covers every notification, not only this tag, so nothing at all was posted.
        assertEquals(0, shadowOf(notifications).size());
        screen.pause().stop().destroy();
    }

    private static long conversationLoads(ShopServer server) {
        return server.requests().stream().filter(r -> r.endsWith("/core/mobile/conversations/u1003")).count();
    }

    @Test
    public void blacklistedForeignAndInvalidGeneralPushesShowNothing() {
        StandIn.login("bernd", "bernd-pass-1");
        // The settings as the registration stores them: bernd turned "Favourite shops" (push id 9) off.
        StandIn.di().getPushPrefencesHelper().saveNotificationData(
                StandIn.di().getValriVioPushRequester().getNotificationSettings().toBlocking().first().body());
        // The notification id 9 is checked against the saved blacklist, so this push is dropped
        // with a PushBlacklisted event.
        receive(generalPush("shop-news", 9));
        waitForEvent("PushBlacklisted");

        Map<String, String> forAnna = generalPush("for-anna", 10);
        // A push addressed to a user id other than the logged-in one is dropped with a
        // PushForbiddenShow event.
        forAnna.put("intended_user_id", "1001");
        receive(forAnna);
        waitForEvent("PushForbiddenShow");

        // A push without content_text is dropped with no event to wait for. It therefore runs
        // last, so the final count also covers the two pushes before it.
        Map<String, String> noText = generalPush("broken", 10);
        noText.remove("content_text");
        receive(noText);

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void tappingANotificationOpensItsScreenAndTracksItAndADismissalIsTracked() throws Exception {
        Map<String, String> sale = generalPush("sale-2", 11);
        // With nr_of_tokens set to 2, opening the notification also sends the discard message
        // checked below.
        sale.put("nr_of_tokens", "2");
        receive(sale);
        // getSavedIntent reads the PendingIntent's intent without firing it, so the test starts
        // the screen itself.
        Intent open = shadowOf(shown("sale-2", 11).contentIntent).getSavedIntent();
        assertEquals(DeepLinkEntryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://de.valrivio.com/cart/show", open.getDataString());

        // Starting the deep-link screen with that intent cancels the notification and logs
        // PushOpened.
        ActivityController<DeepLinkEntryActivity> screen = Robolectric.buildActivity(DeepLinkEntryActivity.class, open).setup();
        assertNull(shown("sale-2", 11));
        waitForEvent("PushOpened");
        // The user's other devices are told to drop it too.
        assertTrue(FirebaseMessaging.getInstance().sentMessages.stream().map(RemoteMessage::getData)
                .anyMatch(data -> "discard".equals(data.get("action")) && "sale-2".equals(data.get("unique_id"))));

        // The open screen leaves the push to a notification; tapped, it comes to the screen as a new intent.
        receiveWhileAScreenIsOpen(generalPush("sale-3", 12));
        // newIntent delivers the tap to the screen that is already open, and that path must also
        // clear the notification.
        screen.newIntent(shadowOf(shown("sale-3", 12).contentIntent).getSavedIntent());
        assertNull(shown("sale-3", 12));

        receiveWhileAScreenIsOpen(generalPush("sale-4", 13));
        // Fires the delete intent, which is what the system sends when the user swipes the
        // notification away.
        shown("sale-4", 13).deleteIntent.send();
        waitForEvent("PushDismissed");
    }
}
