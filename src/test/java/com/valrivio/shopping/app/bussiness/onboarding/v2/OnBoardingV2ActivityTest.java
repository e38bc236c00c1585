/*
 * Tests OnBoardingV2Activity's category tiles, loaded from the server, and what a choice leaves
 * behind: the favourite ids and changed flag in FavoriteCategoriesPersister, the
 * shouldShowOnboardingV2 answer and the extras on the FirstScreenActivity intent. The persister is
 * taken from StandIn.di() after the server is prepared, so the tests read the same store the
 * activity writes, and it can be seeded before the activity starts. The tile helper waits for the
 * list before searching it, so a test can call it straight after starting the activity.
 */
package com.valrivio.shopping.app.bussiness.onboarding.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.persister.FavoriteCategoriesPersister;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingV2ActivityTest {

    /**
     * Read after saving to see which category ids the activity stored, or seeded before start to
     * set the choice it shows.
     */
    private FavoriteCategoriesPersister favorites;

    @Before
    public void setUp() {
        StandIn.server();
        favorites = StandIn.di().getFavoriteCategoriesPersister();
    }

    private OnBoardingV2Activity start(boolean appStart) {
        return Robolectric.buildActivity(OnBoardingV2Activity.class,
                OnBoardingV2Activity.Companion.getStartIntent(StandIn.app(), appStart)).setup().get();
    }

    /** Waits for the category tiles and returns the tile of the category with that title. */
    private View tile(OnBoardingV2Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.categories);
        // Waits until the list is visible and has laid-out children, since the tiles only appear
        // after the server answers.
        StandIn.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.category_title);
            // Children without a category_title view are skipped, so the skip row never matches a
            // title.
            if (name != null && name.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void atAppStartTheChosenCategoriesAreSavedAndHomeShowsThePrompt() {
        OnBoardingV2Activity activity = start(true);
        View fashion = tile(activity, "Fashion");
        View getStarted = activity.findViewById(R.id.get_started);
        // With nothing chosen the button stays disabled.
        assertFalse(getStarted.isEnabled());
        RecyclerView list = activity.findViewById(R.id.categories);
        assertEquals(4, list.getAdapter().getItemCount()); // three categories and the skip row

        fashion.performClick();
        assertTrue(((CheckBox) fashion.findViewById(R.id.checkbox)).isChecked());
        assertTrue(getStarted.isEnabled());
        getStarted.performClick();

        // Choosing Fashion alone saves the set {2}; at app start the choice does not count as a
        // change, and the activity should no longer be shown.
        assertEquals(new HashSet<>(Arrays.asList(2)), favorites.getFavoriteCategoryIds());
        assertFalse(favorites.haveInterestsChanged());
        assertFalse(OnBoardingV2Activity.Companion.shouldShowOnboardingV2(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
        // The prompt extra tells home to show its success dialog; OnboardingV2SuccessDialogTest
        // covers that side.
        assertTrue(next.getBooleanExtra("SHOW_ONBOARDING_V2_PROMPT", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromTheProfileAChangedChoiceIsSavedAndMarkedChanged() {
        // Seeded before start so the activity opens with Home & Living, id 1, already checked.
        favorites.setFavoriteCategoryIds(new HashSet<>(Arrays.asList(1)));
        OnBoardingV2Activity activity = start(false);
        View home = tile(activity, "Home & Living");
        assertTrue(((CheckBox) home.findViewById(R.id.checkbox)).isChecked());
        View save = activity.findViewById(R.id.get_started);
        // Save stays disabled while the choice equals the saved one.
        assertFalse(save.isEnabled());

        tile(activity, "Craft Supplies").performClick();
        save.performClick();

        // Adding Craft Supplies gives the set {1, 3}; from the profile this counts as a change,
        // and home gets the snackbar extra instead of the prompt.
        assertEquals(new HashSet<>(Arrays.asList(1, 3)), favorites.getFavoriteCategoryIds());
        assertTrue(favorites.haveInterestsChanged());
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("SHOW_ONBOARDING_V2_SNACKBAR", false));
    }

    @Test
    public void offlineShowsTheNetworkErrorAndRetryLoadsThenSkipOpensHomeWithoutSaving() {
        ConnectivityManager connectivity =
                (ConnectivityManager) StandIn.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the activity start offline and show the network error in
        // place of the tiles.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OnBoardingV2Activity activity = start(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.feed_error).getVisibility());
        assertEquals(activity.getString(R.string.network_error),
                ((TextView) activity.findViewById(R.id.feed_error_text)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.feed_refresh_button).performClick();
        tile(activity, "Fashion");
        RecyclerView list = activity.findViewById(R.id.categories);
        // The skip row sits at adapter position 3 after the three categories; it is scrolled to
        // and waited for because findViewHolderForAdapterPosition returns null until that row is
        // bound.
        list.scrollToPosition(3);
        StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.skip).performClick();

        // Skip saves nothing and opens home without the prompt extra.
        assertTrue(favorites.getFavoriteCategoryIds().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("SHOW_ONBOARDING_V2_PROMPT"));
    }
}
