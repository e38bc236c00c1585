/*
 * Hosts the mark-as-sent form in its own screen and turns the outcome into an activity result.
 * onCreate places the form fragment in the layout. The fragment reports back through navigation
 * events, and onHandleNavigationEvent turns them into either a confirmed result or a cancellation,
 * then finishes. A confirmed result carries the typed message and the seller-copy flag. Callers
 * start the screen with createMarkAsSentIntent and read the returned Intent with the two static
 * getters.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;

public class MarkAsSentActivity extends BaseActivity{

    /**
     * Equal to 1, so it differs from both RESULT_OK (-1) and RESULT_CANCELED (0); a caller must
     * test for this constant, because a confirmed result never arrives as RESULT_OK.
     */
    public static final int RESULT_CODE_MARK_AS_SENT_CONFIRMED = 1;

    public static final String MARK_AS_SENT_MESSAGE_EXTRA = "MARK_AS_SENT_MESSAGE";
    public static final String MARK_AS_SENT_COPY_FOR_SELLER_EXTRA = "MARK_AS_SENT_COPY_FOR_SELLER_EXTRA";

    /**
     * Packs both values under the same extra keys the two static getters read, so the keys and the
     * getters must change together.
     */
    @NonNull
    private static Intent createResult(final String message, final boolean copyForSellerChecked) {
        final Intent data = new Intent();
        data.putExtra(MARK_AS_SENT_MESSAGE_EXTRA, message);
        data.putExtra(MARK_AS_SENT_COPY_FOR_SELLER_EXTRA, copyForSellerChecked);
        return data;
    }

    public static Intent createMarkAsSentIntent(final Context context) {
        return new Intent(context, MarkAsSentActivity.class);
    }

    /**
     * Reads the flag written by createResult, falling back to false when the key is absent.
     */
    public static boolean isCopyCheckedInResult(final Intent result) {
        return result.getBooleanExtra(MARK_AS_SENT_COPY_FOR_SELLER_EXTRA, false);
    }

    /**
     * Returns null when the key is absent; a confirmed result holds whatever the text field held,
     * possibly an empty string.
     */
    public static String getMessageFromResult(final Intent result) {
        return result.getStringExtra(MARK_AS_SENT_MESSAGE_EXTRA);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_as_sent);

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // only on a fresh start avoids two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mark_as_sent_content, MarkAsSentFragment.newInstance())
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public boolean onHandleNavigationEvent(final NavigationEvent event) {
        switch (event.getType()) {
            case MARK_AS_SENT_RESULT:
                // The cast relies on MARK_AS_SENT_RESULT being reported only by
                // MarkAsSentResultEvent, whose getType returns that constant; any other class
                // sending that type would throw ClassCastException here.
                final MarkAsSentResultEvent resultEvent = (MarkAsSentResultEvent) event;
                setResult(RESULT_CODE_MARK_AS_SENT_CONFIRMED,
                        createResult(resultEvent.getMessage(), resultEvent.isCopyForSellerChecked()));
                finish();
                return true;
            case MARK_AS_SENT_CANCELED:
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                // Other event types go to BaseActivity's handling, and its return value is passed
                // through unchanged.
                return super.onHandleNavigationEvent(event);
        }
    }


}
