/*
 * Rating bar that never settles below one star after a touch and reports rating activity through
 * one optional callback. A finished touch reports true, while restoring saved state with a
 * positive rating reports false.
 */
package com.valrivio.shopping.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MinSelectRatingBar extends AppCompatRatingBar {

    /**
     * Null until setRatingRecievedInterface is called, so every callback site checks it.
     */
    private IonRatingRecieved mOnRatingRecieved;

    public MinSelectRatingBar(Context context) {
        super(context);
    }

    public MinSelectRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinSelectRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface IonRatingRecieved {
        void onRatingRecieved(boolean ratingInProgress);
    }

    public void setRatingRecievedInterface(@NonNull IonRatingRecieved onRatingRecieved) {
        this.mOnRatingRecieved = onRatingRecieved;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (getRating() > 0 && mOnRatingRecieved != null) {
            mOnRatingRecieved.onRatingRecieved(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so the rating already reflects where the finger lifted before the clamp
        // below.
        boolean ret = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mOnRatingRecieved != null) {
                // Fires before the clamp, so a rating read inside the callback can still be 0.
                mOnRatingRecieved.onRatingRecieved(true);
            }
            // only accept 1 or more stars
            if (getRating() < 1) {
                // A lift left of the first star that yields 0 becomes 1, and so does 0.5.
                setRating(1);
            }
        }
        return ret;
    }
}
