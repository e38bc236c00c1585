/*
 * Drives a download button for a DIY attachment through the system DownloadManager. A click
 * enqueues the registered Uri, sets state 1 and starts a stream that polls that download. Success
 * moves to state 2, where the same layout opens the system downloads screen; failure returns to
 * state 0 with a toast. updateUI renders from mCurrentState, the poll reads mCurrentState and
 * mEnqueue, and getStateToSave and restoreState carry both across recreation, so polling resumes
 * for a download still in progress. register must be called before the first click, and stop ends
 * the poll.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.accounts.NetworkErrorException;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class DiyAttachementLoadingHelper {

    /**
     * Bundle keys used by getStateToSave and restoreState.
     */
    public static final String ENQUEUE_KEY = "ENQUEUE_KEY";
    public static final String CURRENT_STATE_KEY = "CURRENT_STATE_KEY";

    public static DiyAttachementLoadingHelper getDiyAttachementLoadingHelper(Context context, ViewGroup
            viewGroup) {
        return new DiyAttachementLoadingHelper(context, viewGroup);
    }

    @BindView(R.id.diy_details_attachment_progress)
    View mAttachmentProgress;

    @BindView(R.id.diy_details_attachment_text)
    TextView mAttachmentText;

    private final ViewGroup mAttachementLayout;
    private Context mContext;
    // 0: nothing loaded, 1: download in progress, 2: download finished
    private int mCurrentState = 0;
    /**
     * Set by register and read when onDownloadClicked builds the request, so register must come
     * first.
     */
    private Uri mUri;
    /**
     * The id returned by enqueue. The poll filters its query by it, and a failed download is
     * removed through it.
     */
    private long mEnqueue;
    /**
     * Starts unsubscribed so the first click passes the isUnsubscribed check in onDownloadClicked.
     */
    private Subscription mSubscription = Subscriptions.unsubscribed();
    private final Tracker tracker;

    public DiyAttachementLoadingHelper(Context context, ViewGroup attachementLayout) {
        mContext = context;
        mAttachementLayout = attachementLayout;
        tracker = BaseApplication.getDiComponent(mContext.getApplicationContext()).getTracker();
        // Binds the progress and text views found inside attachementLayout.
        ButterKnife.bind(this, mAttachementLayout);
    }

    public void register(Uri uri) {
        mUri = uri;
        // updateUI replaces this listener later: state 0 sets it again, and state 2 swaps it for
        // onShowFileClicked.
        mAttachementLayout.setOnClickListener(this::onDownloadClicked);
    }

    public Bundle getStateToSave() {
        Bundle stateToSave = new Bundle();
        stateToSave.putInt(CURRENT_STATE_KEY, mCurrentState);
        stateToSave.putLong(ENQUEUE_KEY, mEnqueue);
        return stateToSave;
    }

    public void restoreState(Bundle stateToRestore) {
        // Missing keys read as 0, which means nothing loaded.
        mCurrentState = stateToRestore.getInt(CURRENT_STATE_KEY);
        mEnqueue = stateToRestore.getLong(ENQUEUE_KEY);
        updateUI();
        // Only a download still in progress needs a new poll; updateUI has already drawn the other
        // states.
        if (mCurrentState == 1) {
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            subscribeForDownloadStatus(downloadManager);
        }
    }

    public void stop() {
        // Ends the subscription but leaves mCurrentState unchanged.
        mSubscription.unsubscribe();
    }

    private void onDownloadClicked(View view) {
        // Ignores clicks while a poll is live. Once a poll completes or fails, its subscription
        // ends, so a later click enqueues again.
        if (mSubscription.isUnsubscribed()) {
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(mUri);
            mEnqueue = downloadManager.enqueue(request);
            // Set before subscribing because the poll loop exits at once unless mCurrentState is
            // 1.
            mCurrentState = 1;
            updateUI();
            subscribeForDownloadStatus(downloadManager);
            tracker.trackEvent("DIYDetailsStepByStep",
                    "DiyDetails",
                    "DiyAttachementDownload",
                    null,
                    null);
        }
    }

    private void subscribeForDownloadStatus(DownloadManager downloadManager) {
        mSubscription = getDownloadStatus(downloadManager)
                .compose(new IOToMain<>())
                .subscribe(this::onLoadingFinished, this::onLoadingError);
    }

    private void onLoadingError(Throwable error) {
        Timber.e(error, "Attachement loader failed to download: %s", mUri);
        ValriVioToast.showToast(mContext, R.string.default_general_error);
        // Going back to 0 makes the layout clickable again with the download prompt, so the user
        // can retry.
        mCurrentState = 0;
        updateUI();
    }

    private void onLoadingFinished(Integer finalStatus) {
        // The poll emits 2 on success, so this normally lands in the "show downloads" state.
        mCurrentState = finalStatus;
        updateUI();
    }

    private void onShowFileClicked(View view) {
        tracker.trackEvent("DIYDetailsStepByStep",
                "DiyDetails",
                "DiyAttachementShowDownloads",
                null,
                null);
        Intent intent = new Intent();
        // Opens the system downloads list rather than the file itself.
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        mContext.startActivity(intent);
    }

    private void updateUI() {
        // Any value other than 0, 1 or 2 leaves the views as they are.
        switch (mCurrentState) {
            case 0:
                mAttachementLayout.setClickable(true);
                mAttachmentText.setText(mContext.getString(R.string.download_attachment));
                mAttachmentText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_file_download, 0, 0, 0);
                mAttachementLayout.setOnClickListener(this::onDownloadClicked);
                mAttachmentProgress.setVisibility(View.GONE);
                mAttachmentText.setVisibility(View.VISIBLE);
                break;
            case 1:
                // While a download is in progress the layout is not clickable and only the spinner
                // shows.
                mAttachementLayout.setClickable(false);
                mAttachmentText.setVisibility(View.GONE);
                mAttachmentProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                mAttachementLayout.setClickable(true);
                mAttachmentText.setText(R.string.show_downloads);
                mAttachmentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mAttachementLayout.setOnClickListener(this::onShowFileClicked);
                mAttachmentProgress.setVisibility(View.GONE);
                mAttachmentText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Polls the download manager until the enqueued download has finished or failed.
     */
    private Observable<Integer> getDownloadStatus(DownloadManager downloadManager) {
        // defer runs the blocking loop only when subscribed, reading mCurrentState and mEnqueue at
        // that moment.
        return Observable.defer(() -> {
            try {
                // If the state is not 1, for example 0 or 2 after a restore, the loop is skipped
                // and that state is emitted unchanged.
                int state = mCurrentState;
                while (state == 1) {
                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(mEnqueue);
                    Cursor cursor = downloadManager.query(q);
                    // If no row matches the id, the loop just sleeps and queries again.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        Timber.d("checking Download status code is %s", status);
                        switch (status) {
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                            case DownloadManager.STATUS_PAUSED:
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                state = 2;
                                break;
                            default:
                                // Any status other than pending, running, paused or successful
                                // removes the download and errors the stream.
                                cursor.close();
                                downloadManager.remove(mEnqueue);
                                throw new NetworkErrorException("Error while loading attachement");
                        }
                    }
                    cursor.close();
                    // There are 100 ms between queries, so a download that takes 3 s is checked
                    // about 30 times.
                    Thread.sleep(100);
                }
                return Observable.just(state);
            } catch (Exception exc) {
                return Observable.error(exc);
            }
        });
    }
}
