/*
 * Helpers for Robolectric tests that start screens the way the app does and read what they show.
 * Activities are built through their full lifecycle, and the product and shop pages are opened
 * with the intents DetailsActivity itself builds. Those pages are returned only after
 * StandIn.waitUntil has run the main looper until a loaded text appears. Other helpers read texts,
 * toasts, snackbars and a product list's adapter, or follow the next activity a screen started.
 * loginAsked and follow read Robolectric's records of account-manager requests and started
 * activities.
 */
package com.valrivio.shopping.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrivio.shopping.app.base.list.PaginationAdapter;
import com.valrivio.shopping.app.bussiness.authentication.AuthenticationActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Screens as the app starts them from one another, and what they show. */
public final class Screens {

    private Screens() {
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the returned activity is
     * resumed and laid out.
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The product page as a list opens it, loaded. */
    public static DetailsActivity productPage(long productId, int from) {
        DetailsActivity page = start(DetailsActivity.class, DetailsActivity.createFromProductId(
                StandIn.app(), productId, from, new GaProductProperties("test")));
        // text() gives "" while the view is missing or empty, so this waits for the title to be
        // both laid out and filled; it fails with an AssertionError after 10 s.
        StandIn.waitUntil(() -> !text(page, com.valrivio.shopping.app.R.id.productdetails_title_textview).isEmpty());
        return page;
    }

    /** The shop page as a list opens it, loaded. */
    public static DetailsActivity shopPage(String subdomain) {
        DetailsActivity page = start(DetailsActivity.class,
                DetailsActivity.createFromShopDomain(StandIn.app(), subdomain, DetailsActivity.FROM_HOME));
        // The shop page counts as loaded once its location text is non-empty.
        StandIn.waitUntil(() -> !text(page, com.valrivio.shopping.app.R.id.shopsummary_location_text).isEmpty());
        return page;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Returns "" when no view has the id; a view of another kind fails the cast with a
     * ClassCastException.
     */
    public static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    public static String toast() {
        // Gives "" when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    /** The activity the screen started last, started here as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        StandIn.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the recorded queue, so each follow
        // consumes one start.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        // The same intent, extras included, starts the new activity, so it sees what the app sent.
        return start(type, next);
    }

    /** The dialog fragment shown in the fragment's child fragment manager, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T childDialog(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            // isInstance also matches subclasses of the type; the first match in the manager's
            // order wins.
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    public static Fragment content(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** True when the app asked Android's account manager for its login screen (the default start). */
    public static boolean loginAsked() {
        // Returns false when no add-account request was recorded.
        Bundle options = shadowOf(AccountManager.get(StandIn.app())).getNextAddAccountOptions();
        Bundle login = AuthenticationActivity.getDefaultBundle();
        if (options == null) return false;
        // Only the default bundle's keys are compared; for example, options {a=1, b=2} match a
        // default bundle {a=1}, because extra keys are allowed.
        for (String key : login.keySet()) {
            if (!login.get(key).equals(options.get(key))) return false;
        }
        return true;
    }

    /** Titles of the products a product list holds. */
    public static List<String> productTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so products whose rows are not laid out
        // are counted too; items that are not Products are skipped.
        for (Object item : ((PaginationAdapter<?>) list.getAdapter()).getContentList()) {
            if (item instanceof Product) titles.add(((Product) item).getTitle());
        }
        return titles;
    }

    /** Waits for the snackbar on the screen and gives its text. */
    public static String snackbarText(Activity screen) {
        StandIn.waitUntil(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) screen.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
