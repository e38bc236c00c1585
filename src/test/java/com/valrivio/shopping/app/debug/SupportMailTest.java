/*
 * Checks the support row on the account tab of the home screen. Without an activity that handles
 * mailto, a tap shows an error toast and starts nothing. Once such an activity is registered, a
 * tap starts a chooser that wraps a SENDTO mail. The mail has the support address, a subject, and
 * a body with device, OS, app version and account lines.
 */
package com.valrivio.shopping.app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.BottomNavigationView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportMailTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void theSupportRowOpensTheMailChooserWithDeviceVersionAndAccountLines() {
        StandIn.login("anna", "anna-pass-1");
        FirstScreenActivity home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_account);
        // The account tab puts the support row on screen only after some time, so the test waits
        // until it can be found.
        StandIn.waitUntil(() -> home.findViewById(R.id.feedbackValrivio) != null);
        // Clears the intents started during setup, so the null check below only sees what the
        // first tap started.
        shadowOf(home).clearNextStartedActivities();

        // A device without a mail app shows an error.
        home.findViewById(R.id.feedbackValrivio).performClick();
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // With a mail app there, the mail goes to the chooser.
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        // Both the activity and its intent filter are registered, so a SENDTO mailto intent can
        // resolve to this mail app.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailTo = new IntentFilter(Intent.ACTION_SENDTO);
        // The filter needs CATEGORY_DEFAULT because an implicit intent passed to startActivity
        // only matches filters that declare the default category.
        mailTo.addCategory(Intent.CATEGORY_DEFAULT);
        mailTo.addDataScheme("mailto");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mailApp, mailTo);
        home.findViewById(R.id.feedbackValrivio).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Contact support", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@company.example", mail.getDataString());
        assertEquals("Support request from the Android app", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each body line ends with a newline after its label, so the device and OS lines are
        // checked by their suffixes.
        assertTrue(body, body.contains(" (Device)\n") && body.contains(" (OS)\n"));
        assertTrue(body, body.contains("3.9.2890 (app version)\n"));
        // The account line holds the logged-in user name and the app's account type.
        assertTrue(body, body.contains("AccountName: anna // AccountType: com.valrivio.shopping\n"));
    }
}
