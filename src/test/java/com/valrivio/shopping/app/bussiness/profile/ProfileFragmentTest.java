/*
 * Tests the profile tab of the first screen for a seller, a buyer and a logged-out user. The home
 * activity is started and the account tab selected. Rows are then looked up inside the nested
 * profile view, checked for visibility and clicked to see which activity each one starts. Logout
 * must remove the account, replace the DiComponent and restart the first screen with a cleared
 * task.
 */
package com.valrivio.shopping.app.bussiness.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.legal.LegalWebActivity;
import com.valrivio.shopping.app.bussiness.mylisting.MyListingsActivity;
import com.valrivio.shopping.app.bussiness.onboarding.OnBoardingActivity;
import com.valrivio.shopping.app.bussiness.onboarding.v2.OnBoardingV2Activity;
import com.valrivio.shopping.app.bussiness.orderspurchases.list.OrdersPurchasesActivity;
import com.valrivio.shopping.app.bussiness.settings.notifications.PushSettingsActivity;
import com.valrivio.shopping.app.bussiness.settings.platform.PlatformSelectionActivity;
import com.valrivio.shopping.app.bussiness.tracking.settings.PrivacySettingsActivity;
import com.valrivio.shopping.app.di.DiComponent;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private FirstScreenActivity home;

    @Before
    public void setUp() {
        StandIn.server();
    }

    private void startOnProfile() {
        // visible() attaches the activity's window, so clicks on the bottom navigation reach their
        // listeners.
        home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().visible().get();
        home.findViewById(R.id.navigation_account).performClick();
        // Idling the main looper runs pending work from the tab switch, so the profile views exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int id) {
        // Lookups are scoped to the nested profile container, so views with the same id elsewhere
        // on the home screen are not matched.
        return home.findViewById(R.id.first_screen_content_nested_profile).findViewById(id);
    }

    private boolean shown(int id) {
        return row(id).getVisibility() == View.VISIBLE;
    }

    private String opens(int id) {
        row(id).performClick();
        // Peeks first, then takes the intent, so each call consumes exactly the activity its click
        // started.
        StandIn.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sellerSeesHisRowsWhichOpenTheirScreensAndLogsOut() {
        StandIn.login("bernd", "bernd-pass-1");
        startOnProfile();
        TextView name = home.findViewById(R.id.profileHeader).findViewById(R.id.userName);
        // Waits for both the logout row and the user name, as the profile fills in asynchronously
        // after login.
        StandIn.waitUntil(() -> shown(R.id.logout) && "bernd".contentEquals(name.getText()));
        // A seller sees the purchases, listings and orders rows, plus push settings.
        assertTrue(shown(R.id.orders_purchases) && shown(R.id.listings) && shown(R.id.orders)
                && shown(R.id.settings_push_settings_text));

        assertEquals(OrdersPurchasesActivity.class.getName(), opens(R.id.orders_purchases));
        assertEquals(OrdersPurchasesActivity.class.getName(), opens(R.id.orders));
        assertEquals(MyListingsActivity.class.getName(), opens(R.id.listings));
        assertEquals(LegalWebActivity.class.getName(), opens(R.id.faq));
        assertEquals(LegalWebActivity.class.getName(), opens(R.id.privacy));
        assertEquals(LegalWebActivity.class.getName(), opens(R.id.terms_conditions));
        assertEquals(PlatformSelectionActivity.class.getName(), opens(R.id.languageSettings));
        assertEquals(OnBoardingActivity.class.getName(), opens(R.id.values));
        assertEquals(OnBoardingV2Activity.class.getName(), opens(R.id.personalization_settings_text));
        assertEquals(PushSettingsActivity.class.getName(), opens(R.id.settings_push_settings_text));
        assertEquals(PrivacySettingsActivity.class.getName(), opens(R.id.privacySettings));

        // support mail, with a mail app on the device
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        // A resolvable activity for ACTION_SENDTO with a mailto URI is registered, so the feedback
        // row finds a mail app to offer.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example")), mailApp);
        row(R.id.feedbackValrivio).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The feedback row starts a chooser; the mail intent it wraps is read from EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());

        // the debug choice of the server lists the stand-in server
        row(R.id.platformChange).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView urls = picker.getListView();
        assertEquals("Localhost:8089", urls.getAdapter().getItem(urls.getCount() - 1).toString());
        // The checked item is the last entry, so the current server is the one listed last.
        assertEquals(urls.getCount() - 1, urls.getCheckedItemPosition());
        picker.dismiss();

        // The graph is captured before logout to check that logout replaces it.
        DiComponent graph = StandIn.di();
        row(R.id.logout).performClick();
        StandIn.waitUntil(() -> home.isFinishing());
        // Logout removes every account from AccountManager, swaps the DiComponent and restarts
        // FirstScreenActivity. FLAG_ACTIVITY_CLEAR_TASK drops the old back stack.
        assertEquals(0, AccountManager.get(home).getAccounts().length);
        assertNotSame(graph, StandIn.di());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void buyerHasNoSellerRowsAndLoggedOutNoAccountRows() {
        StandIn.login("anna", "anna-pass-1");
        startOnProfile();
        StandIn.waitUntil(() -> shown(R.id.logout));
        // A buyer has purchases but neither listings nor orders.
        assertTrue(shown(R.id.orders_purchases) && !shown(R.id.listings) && !shown(R.id.orders));

        row(R.id.logout).performClick();
        StandIn.waitUntil(() -> home.isFinishing());
        // Starts a fresh home activity after logout, where the account section and its rows are
        // hidden.
        startOnProfile();
        assertTrue(!shown(R.id.orders_purchases) && !shown(R.id.logout) && !shown(R.id.accountTitle));
    }
}
