/*
 * Binds one inspiration source's title and rounded image into a list cell and exposes the cell's
 * clicks as an Observable. Each bind records the shown id and starts a background thread running
 * GAInspirationImpression. That runnable waits two seconds, reposts itself to the main looper,
 * then sends a promotion impression only if the holder still shows the same id. It holds the item,
 * context and holder through weak references, so if any of them has been collected, no event is
 * sent.
 */
package com.valrivio.shopping.app.bussiness.inspirations;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.view.MeasuringLoadingImageView;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import timber.log.Timber;

public class InspirationsItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.inspirationsImage)
    MeasuringLoadingImageView mImageView;

    @BindView(R.id.inspirationsItemTitle)
    TextView mTitleTextView;

    /**
     * Set on every bind. The impression check compares against it on the UI thread after its delay
     * to detect that the holder was rebound.
     */
    public long currentInspirationId;

    /**
     * Passed as the screen name of each promotion impression; no method here changes it.
     */
    private String mScreenName = "Discovery-Inspiration";

    public InspirationsItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void showData(InspirationSourceDetails details) {
        currentInspirationId = details.getId();
        mTitleTextView.setText(details.getName());

        PictureUtilsKt.showImageWithRoundedCorners(mImageView.getContext(), mImageView, details.getImageUrl());
        // Every bind starts its own thread, so fast scrolling leaves several checks pending, and
        // each compares its own item's id with whatever the holder shows when it runs.
        startWatching(details);
    }

    private void startWatching(InspirationSourceDetails inspirationSource) {
        new Thread(new GAInspirationImpression(inspirationSource, getContext(), this)).start();
    }

    private Context getContext() {
        return mImageView.getContext();
    }

    /**
     * Emits void when item view is clicked
     * @return observable emitting void on such event
     */
    public Observable<Void> getClickObs() {
        // Each call returns a new Observable; RxBinding sets the cell's click listener on
        // subscription and emits once per tap.
        return RxView.clicks(itemView);
    }

    private static class GAInspirationImpression implements Runnable {

        /**
         * Weak references keep a pending check from holding the item, context or holder alive
         * through the sleep.
         */
        private final WeakReference<InspirationSourceDetails> mWeakStartInspirationSource;
        private final WeakReference<Context> mWeakCtx;
        private final WeakReference<InspirationsItemViewHolder> mWeakHolder;

        public GAInspirationImpression(InspirationSourceDetails inspirationSource, Context ctx, InspirationsItemViewHolder holder) {
            this.mWeakStartInspirationSource = new WeakReference<>(inspirationSource);
            this.mWeakCtx = new WeakReference<>(ctx);
            this.mWeakHolder = new WeakReference<>(holder);
        }

        @Override
        public void run() {
            // The same instance runs twice: first on the background thread, where this branch
            // sleeps and reposts it, then on the main thread, where the branch is skipped.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // the impression is only tracked if the holder still shows the same item after 2 seconds
                SystemClock.sleep(TimeUnit.SECONDS.toMillis(2));
                // the holder state is read on the UI thread, where it is written
                new Handler(Looper.getMainLooper()).post(this);
                return;
            }

            try {
                // All referents must still exist, and the holder's id must equal the one captured
                // at bind time. For example, if the holder is bound to id 7 and rebound to 9
                // within two seconds, 9 differs from 7 and nothing is sent.
                if (
                        null != mWeakCtx.get() &&
                        null != mWeakHolder.get() &&
                        null != mWeakStartInspirationSource.get() &&
                        mWeakHolder.get().currentInspirationId == mWeakStartInspirationSource.get().getId()) {

                    InspirationSourceDetails inspirationSourceFinal = mWeakStartInspirationSource.get();
                    // Read when the event is sent, so it reflects where the cell sits after any
                    // list changes during the delay.
                    int adapterPosition = mWeakHolder.get().getAdapterPosition();
                    String screenName = mWeakHolder.get().mScreenName;

                    BaseApplication.getDiComponent(mWeakCtx.get()).getTracker().promotionImpression(screenName,
                            "InspirationImpression",
                            TrackingHelper.INSTANCE.getPromotion(inspirationSourceFinal, adapterPosition));

                }
            } catch (Exception e) {
                // Any tracking failure is logged and swallowed, so the posted check cannot throw
                // on the main thread.
                Timber.e(e, "error on PromotionImpression tracking");
            }
        }
    }
}
