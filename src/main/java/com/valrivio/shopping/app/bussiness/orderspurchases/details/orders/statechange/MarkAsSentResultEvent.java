/*
 * Carries the confirmed mark-as-sent input, the message and the seller-copy flag, from the form
 * fragment to the host activity as a navigation event.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.NavigationEventType;

public class MarkAsSentResultEvent implements NavigationEvent {

    private
    @Nullable
    String mMessage;
    private boolean mCopyForSellerChecked;

    /**
     * The only place the private fields are set; with no setters, an event is fixed once created.
     */
    public static MarkAsSentResultEvent createEvent(@Nullable final String message, final boolean copyForSellerChecked) {
        MarkAsSentResultEvent result = new MarkAsSentResultEvent();
        result.mCopyForSellerChecked = copyForSellerChecked;
        result.mMessage = message;
        return result;
    }

    public @Nullable String getMessage() {
        return mMessage;
    }

    public boolean isCopyForSellerChecked() {
        return mCopyForSellerChecked;
    }

    /**
     * The activity casts on this type, so the constant must stay unique to this class.
     */
    @Override
    public NavigationEventType getType() {
        return NavigationEventType.MARK_AS_SENT_RESULT;
    }
}
