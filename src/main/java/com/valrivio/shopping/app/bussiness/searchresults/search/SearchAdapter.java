/*
 * RecyclerView adapter that lists AutoSuggestItem rows and turns row clicks into two streams.
 * Tapping the row emits on the search-history subject, and tapping the accept control emits on the
 * suggestion subject. setAutoSuggestItems replaces the whole list and redraws every row.
 * SearchSuggestionFragment subscribes to these subjects through the getters.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;

import java.util.List;

import rx.subjects.PublishSubject;

import timber.log.Timber;

public class SearchAdapter extends RecyclerView.Adapter<SearchHistoryItemViewHolder> {
    
    /**
     * Replaced as a whole, never edited in place. It must be set before the RecyclerView asks for
     * a count or a row, since both read it directly.
     */
    private List<AutoSuggestItem> mAutoSuggestItems;

    /**
     * PublishSubjects deliver only to current subscribers, so clicks emitted before anyone
     * subscribes are lost.
     */
    private final PublishSubject<AutoSuggestItem> mSearchHistoryClickedSubject = PublishSubject.create();
    private final PublishSubject<AutoSuggestItem> mSelectSuggestionClickedSubject = PublishSubject.create();

    public SearchAdapter() {
    }

    public void setAutoSuggestItems(List<AutoSuggestItem> autoSuggestItems) {
        mAutoSuggestItems = autoSuggestItems;
        notifyDataSetChanged();
    }

    @Override
    public SearchHistoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_history_item, parent, false);
        final SearchHistoryItemViewHolder keywordViewHolder = new SearchHistoryItemViewHolder(view);

        // Subscribed once per holder. The position is looked up at click time, so a recycled
        // holder reports the item it currently shows, and NO_POSITION (holder not currently laid
        // out at a position) is ignored.
        keywordViewHolder.getSelectSearchObs().subscribe(aVoid -> {
            final int adapterPosition = keywordViewHolder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                final AutoSuggestItem autoSuggestItem = mAutoSuggestItems.get(adapterPosition);
                // Mocked items, such as the "not found" placeholder built by SuggestPresenter, are
                // not emitted, so tapping them does nothing.
                if (!autoSuggestItem.isMocked()) mSearchHistoryClickedSubject.onNext(autoSuggestItem);
            }
        }, error -> Timber.e(error, "onSearchItemSelected"));

        keywordViewHolder.getSelectSuggestObs().subscribe(aVoid -> {
            final int adapterPosition = keywordViewHolder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                final AutoSuggestItem autoSuggestItem = mAutoSuggestItems.get(adapterPosition);
                mSelectSuggestionClickedSubject.onNext(autoSuggestItem);
            }
        }, error -> Timber.e(error, "onSearchSuggestionSelected"));

        return keywordViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchHistoryItemViewHolder holder, int position) {
        final AutoSuggestItem autoSuggestItem = mAutoSuggestItems.get(position);
        holder.showSearchItem(autoSuggestItem.getTerm());
        // The accept control is hidden for mocked items, so a mocked item cannot reach the
        // suggestion stream either.
        holder.showSelectSuggest(!autoSuggestItem.isMocked());
    }

    @Override
    public int getItemCount() {
        return mAutoSuggestItems.size();
    }

    public PublishSubject<AutoSuggestItem> getSelectSuggestionClickedSubject() {
        return mSelectSuggestionClickedSubject;
    }

    public PublishSubject<AutoSuggestItem> getSearchHistoryClickedSubject() {
        return mSearchHistoryClickedSubject;
    }

}
