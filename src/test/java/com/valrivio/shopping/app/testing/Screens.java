package com.valrivio.shopping.app.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Screens as the app starts them from one another, and what they show. */
public final class Screens {

    private Screens() {
    }

    /** Waits until {@code from} starts a screen, checks it is a {@code type} and creates it with that intent. */
    public static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
        StandIn.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the snackbar on the screen and gives its text. */
    public static String snackbarText(Activity screen) {
        StandIn.waitUntil(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) screen.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
