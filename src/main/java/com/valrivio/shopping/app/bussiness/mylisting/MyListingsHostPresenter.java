/*
 * Connects the search text and spinner streams of MyListingsHostView to its callbacks through
 * subscriptions held by the base presenter. Text changes are debounced, so text goes on only after
 * it stays unchanged for 700 ms; selections go on at once.
 */
package com.valrivio.shopping.app.bussiness.mylisting;

import android.support.annotation.NonNull;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class MyListingsHostPresenter extends BasePresenterMVP {
    private final MyListingsHostView mHostView;
    /**
     * Debounce window for search text, in milliseconds.
     */
    private static final long TIME_TO_WAIT_UNTIL_SEARCH_UPDATE = 700;

    public MyListingsHostPresenter(final IPresenterProvider provider, @NonNull final MyListingsHostView mHostView) {
        super(provider, false);
        this.mHostView = mHostView;
        // RxBinding's textChanges and itemSelections emit the current value on subscribe; skip(1)
        // drops that value so only later changes arrive. Errors are logged and end that stream.
        addSubscription(mHostView.getSearchObs()
                .skip(1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(TIME_TO_WAIT_UNTIL_SEARCH_UPDATE, TimeUnit.MILLISECONDS)
                .compose(new IOToMain<>())
                .subscribe(this::onSearchTextChanged, e -> Timber.e(e, "MyListingsSearchTextChanged")));
        addSubscription(mHostView.getFilterSpinnerObs()
                .skip(1)
                .subscribe(this::onFilterChanged, e -> Timber.e(e, "MyListingsFilterChanged")));
    }

    private void onFilterChanged(final Integer position) {
        mHostView.onFilterChanged(position);
    }

    private void onSearchTextChanged(final CharSequence newSearch) {
        mHostView.onSearchChanged(newSearch);
    }
}
