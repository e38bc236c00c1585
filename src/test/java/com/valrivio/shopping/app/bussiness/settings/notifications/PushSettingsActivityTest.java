/*
 * Checks the push settings screen against the server. Each notification type from the push
 * requester shows as a titled row with a switch, and one marketing row is added. Tapping a row's
 * content flips its switch. The helpers read the server state back through the same requesters
 * with toBlocking, so each test can assert what was stored. The second test covers the logged-out
 * state and a failed update that leaves the switch as it was.
 */
package com.valrivio.shopping.app.bussiness.settings.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.push.fcm.NotificationSettings;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private PushSettingsActivity start() {
        return Robolectric.buildActivity(PushSettingsActivity.class,
                PushSettingsActivity.Companion.createInstance(StandIn.app())).setup().get();
    }

    /**
     * Returns the first child row whose push_settings_title text equals title; if no row matches,
     * it fails the test with an AssertionError naming the title.
     */
    private static View row(ViewGroup rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.push_settings_title);
            if (name.getText().toString().equals(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static boolean on(View row) {
        return ((CompoundButton) row.findViewById(R.id.push_settings_switch)).isChecked();
    }

    /**
     * Asks the server for the current list each time and picks the setting with the given id;
     * get() throws if no setting has that id.
     */
    private static boolean disabledOnServer(int id) {
        List<NotificationSettings> settings = StandIn.di().getValriVioPushRequester().getNotificationSettings()
                .toBlocking().first().body();
        return settings.stream().filter(s -> s.getId() == id).findFirst().get().isDisabled();
    }

    /**
     * Reads the marketing field fresh from the server on each call, as a string.
     */
    private static String marketingOnServer() {
        return StandIn.di().getValriVioRequester().getEmarsysSettings("6003").toBlocking().first()
                .body().getFields().getMarketingSetting();
    }

    @Test
    public void theServersSettingsShowAsSwitchesAndATapChangesThemOnTheServer() {
        StandIn.login("anna", "anna-pass-1");
        PushSettingsActivity activity = start();
        ViewGroup rows = activity.findViewById(R.id.push_settings_container);
        // The expected row count comes from the server: for example, four notification types give
        // five rows once the marketing row is added.
        int types = StandIn.di().getValriVioPushRequester().getNotificationSettings().toBlocking().first().body().size();
        StandIn.waitUntil(() -> rows.getChildCount() == types + 1);
        View orders = row(rows, "Orders");
        View marketing = row(rows, activity.getString(R.string.marketing_push_setting_title));
        assertTrue(on(orders));
        assertTrue(on(marketing));

        // Taps go to the row's content view, not the switch itself; the Orders row is the setting
        // whose id is 2 on the server.
        orders.findViewById(R.id.content).performClick();
        StandIn.waitUntil(() -> !on(orders));
        assertTrue(disabledOnServer(2));
        // The second tap is only sent once the switch is enabled again.
        StandIn.waitUntil(() -> orders.findViewById(R.id.push_settings_switch).isEnabled());
        orders.findViewById(R.id.content).performClick();
        StandIn.waitUntil(() -> on(orders));
        assertFalse(disabledOnServer(2));

        marketing.findViewById(R.id.content).performClick();
        StandIn.waitUntil(() -> !on(marketing));
        // The switched-off marketing setting is stored on the server as the string "0".
        assertEquals("0", marketingOnServer());
    }

    @Test
    public void loggedOutShowsTheNotLoggedInStateAndAFailedUpdateShowsItsError() {
        PushSettingsActivity activity = start();
        ViewAnimator states = activity.findViewById(R.id.content_loading_error_viewanimator);
        // Child 3 of the state animator is the view shown when no user is logged in.
        StandIn.waitUntil(() -> states.getDisplayedChild() == 3);

        StandIn.login("bernd", "bernd-pass-1");
        activity = start();
        ViewGroup rows = activity.findViewById(R.id.push_settings_container);
        // The marketing row may come before the notification rows.
        StandIn.waitUntil(() -> rows.getChildCount() > 1);
        View messages = row(rows, "Messages");
        StandIn.server().expireSessions();
        StandIn.server().reset(); // forgets the remember-me tokens too, so the app cannot renew
        messages.findViewById(R.id.content).performClick();
        StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failed update shows the update-fail toast, and the switch stays on, so the screen does
        // not keep a change the server did not store.
        assertEquals(activity.getString(R.string.push_setting_update_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(on(messages));
    }
}
