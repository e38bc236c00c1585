/*
 * Holds one suggestion row, with its text, accept control and whole-row container bound by
 * ButterKnife in the constructor. It shows a term, toggles the accept control, and exposes both
 * click sources as RxView observables that SearchAdapter subscribes to.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class SearchHistoryItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.search_suggestion_textview)
    TextView mSuggestionTextView;

    @BindView(R.id.search_suggestion_accept)
    View mSelectSuggest;

    @BindView(R.id.search_suggestion_viewgroup)
    View mContainer;


    public SearchHistoryItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void showSearchItem(String autoSuggestItem) {
        mSuggestionTextView.setText(autoSuggestItem);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden control gives up its space in the row.
     */
    public void showSelectSuggest(boolean show) {
        mSelectSuggest.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call returns a new click observable. Subscribing sets the view's click listener, so a
     * second subscription replaces the first.
     */
    public Observable<Void> getSelectSuggestObs() {
        return RxView.clicks(mSelectSuggest);
    }

    public Observable<Void> getSelectSearchObs() {
        return RxView.clicks(mContainer);
    }
}
