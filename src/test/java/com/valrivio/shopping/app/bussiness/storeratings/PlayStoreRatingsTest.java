/*
 * Checks the rating prompt on the home screen, which depends on the purchase count in
 * UserActionsPersister. With no purchase no dialog appears; after one purchase the prompt appears;
 * after it has been answered, another purchase brings no new dialog. Yes opens the app's store
 * page, and No opens a feedback dialog whose Yes starts a mail intent. Each home start idles the
 * main looper so the dialog logic has run before ShadowAlertDialog is read.
 */
package com.valrivio.shopping.app.bussiness.storeratings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreRatingsTest {

    /**
     * Taken from the DI graph after login, so the purchases counted here are the ones the home
     * screen reads on its next start.
     */
    private UserActionsPersister persister;

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login("anna", "anna-pass-1");
        persister = StandIn.di().getUserActionsPersister();
    }

    private FirstScreenActivity startHome() {
        FirstScreenActivity home = Robolectric.buildActivity(FirstScreenActivity.class,
                FirstScreenActivity.Companion.getStartIntent(StandIn.app())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void afterAPurchaseThePromptShowsOnceAndYesOpensTheStorePage() {
        FirstScreenActivity home = startHome();
        // With a purchase count of zero, starting home shows no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        persister.increasePurchaseCount();
        home = startHome();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.in_app_rating_question), message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The store intent's data is the store details page for the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());

        persister.increasePurchaseCount();
        startHome();
        // assertSame shows that the latest dialog is still the first prompt: the third start
        // showed nothing new even after another purchase.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noLeadsToTheFeedbackMail() {
        // Registers a resolver for a SENDTO mailto intent so that a mail app is present when the
        // feedback path starts its mail intent.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(StandIn.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        persister.increasePurchaseCount();
        FirstScreenActivity home = startHome();

        // No on the rating prompt leads to the feedback dialog, which becomes the latest dialog
        // once the looper has idled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.in_app_rating_feedback), message(feedback));
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail's first recipient is the app's feedback address.
        assertEquals("app@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
