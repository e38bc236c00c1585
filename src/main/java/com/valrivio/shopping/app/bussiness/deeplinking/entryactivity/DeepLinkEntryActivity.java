/*
 * Entry point for links and plain starts. When the launch intent carries a data URI, the activity
 * hosts a DeepLinkFragment that resolves the link. Otherwise it forwards to the first setup screen
 * whose check passes, or to FirstScreenActivity, and finishes itself. Before either path it may
 * divert to EndOfTheWorldActivity. It also builds a GoogleApiClient for AppInvite and asks for the
 * pending invitation.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.entryactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.bussiness.Apocalypse;
import com.valrivio.shopping.app.bussiness.EndOfTheWorldActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.onboarding.OnBoardingActivity;
import com.valrivio.shopping.app.bussiness.onboarding.v2.OnBoardingV2Activity;
import com.valrivio.shopping.app.bussiness.settings.platform.PlatformSelectionActivity;
import com.valrivio.shopping.app.bussiness.tracking.start.GDPRActivity;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.GoogleApiClient;

public class DeepLinkEntryActivity extends BaseActivity {

    /**
     * Builds an intent whose data is the parsed url, so onCreate takes the deep link branch
     * instead of the setup checks.
     */
    public static Intent fromLink(Context context, String url) {
        Intent intent = new Intent(context, DeepLinkEntryActivity.class);
        intent.setData(Uri.parse(url));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When hasCome is true, the activity starts the EndOfTheWorldActivity intent and returns
        // before any client setup or routing, without calling finish.
        if (new Apocalypse().hasCome()) {
            startActivity(EndOfTheWorldActivity.Companion.beginFinalHour(this));
            return;
        }

        // enableAutoManage ties the client's connection to this activity's lifecycle, so nothing
        // here connects or disconnects it by hand.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, null)
                .addApi(AppInvite.API)
                .build();

        BaseApplication.getDiComponent(this).getTracker().trackLoginEmarsys();
        // The true argument asks AppInvite to launch the invitation's deep link by itself when one
        // is found.
        AppInvite.AppInviteApi.getInvitation(googleApiClient, this, true);

        Intent intent = getIntent();
        // The fragment is added only on first creation and only with link data. Without link data
        // the checks below run in this order, the first match wins, and FirstScreenActivity is the
        // fallback.
        if (!isIntentInValid(intent)) {
            // Skipping on recreation keeps the fragment that the FragmentManager restores, rather
            // than stacking a second DeepLinkFragment on top.
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(android.R.id.content, DeepLinkFragment.newInstance(intent, getReferrerCompat()))
                        .commit();
            }
        } else if (PlatformSelectionActivity.Companion.shouldShowPlatformSelection(this)) {
            startActivity(PlatformSelectionActivity.Companion.getStartIntent(this, true));
            finish();
        } else if (OnBoardingActivity.Companion.shouldShowOnboarding(this)) {
            startActivity(OnBoardingActivity.Companion.getStartIntent(this, true));
            finish();
        } else if (GDPRActivity.Companion.shouldShowGDPRActivity(this)) {
            startActivity(GDPRActivity.Companion.getStartIntent(this));
            finish();
        } else if (OnBoardingV2Activity.Companion.shouldShowOnboardingV2(this)) {
            startActivity(OnBoardingV2Activity.Companion.getStartIntent(this, true));
            finish();
        } else {
            startActivity(FirstScreenActivity.Companion.getStartIntent(this));
            finish();
        }
    }

    /**
     * Only a null intent or missing data counts as invalid. A data URI of any form passes here and
     * is left to DeepLinkHandler to judge.
     */
    private boolean isIntentInValid(Intent intent) {
        return intent == null || intent.getData() == null;
    }
}
