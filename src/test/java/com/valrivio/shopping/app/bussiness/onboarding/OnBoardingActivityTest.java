/*
 * Tests OnBoardingActivity started with getStartIntent(app, true): the next button moves through
 * the three pager pages, register or skip opens GDPRActivity and finishes the activity, and
 * register also clears the configuration helper's onboarding flag. Every start idles the main
 * looper, so posted work has run before the test looks at the pager.
 */
package com.valrivio.shopping.app.bussiness.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.tracking.start.GDPRActivity;
import com.valrivio.shopping.app.navigation.NavigationEventType;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private OnBoardingActivity start() {
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class,
                OnBoardingActivity.Companion.getStartIntent(StandIn.app(), true)).setup().get();
        // Lets work posted during setup finish first, so the pager already shows its first page
        // when the assertions run.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void threePagesToSwipeThenRegisterOpensTheConsentScreenWithThatRequestAndMarksOnboardingDone() {
        OnBoardingActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.onboarding_host_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.onboarding_welcome_title),
                ((TextView) pager.findViewById(R.id.onboarding_title_text)).getText().toString());

        // Each click is followed by an idle of the main looper, so two clicks move the pager from
        // page 0 to page 2.
        activity.findViewById(R.id.onboarding_host_next).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.onboarding_host_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.onboarding_host_login_layout).getVisibility());
        // Reaching the last page does not clear the onboarding flag by itself; it is still true
        // until register is tapped.
        assertTrue(StandIn.di().getConfigurationHelper().getShouldShowOnboarding());

        activity.findViewById(R.id.onboarding_host_register).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GDPRActivity.class.getName(), next.getComponent().getClassName());
        // The navigation type is read as a serializable extra under the key
        // KEY_START_NAVIGATION_TYPE.
        assertEquals(NavigationEventType.SHOW_REGISTER, next.getSerializableExtra("KEY_START_NAVIGATION_TYPE"));
        assertTrue(activity.isFinishing());
        assertFalse(StandIn.di().getConfigurationHelper().getShouldShowOnboarding());

        // skip on the first page opens the consent screen without a request
        activity = start();
        // Tapped on the first page with no paging, skip still finishes the activity.
        activity.findViewById(R.id.onboarding_host_skip_text).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GDPRActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("KEY_START_NAVIGATION_TYPE"));
        assertTrue(activity.isFinishing());
    }
}
