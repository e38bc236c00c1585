/*
 * Shows search history and autocomplete suggestions in a list under the host activity's search
 * field. onViewCreated binds views and sets up the adapter and click routing, then builds
 * SuggestPresenter with this fragment as both presenter provider and view, and loads stored
 * history. The presenter watches the text field through getSearchObservable and pushes each new
 * list back through showLatestUsedTerms. Row taps go to the presenter for navigation, and accept
 * taps put the term into the input.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.base.ISearchAble;
import com.valrivio.shopping.app.utils.helper.Country;
import com.valrivio.shopping.app.view.DividerItemDecoration;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;

import timber.log.Timber;

public class SearchSuggestionFragment extends BaseFragment implements SearchView {

    /**
     * Arguments key for the screen name that newInstance stores and onViewCreated passes to the
     * presenter.
     */
    private static final String KEY_SCREEN_NAME_RESULT = "keyScreenName";

    @BindView(R.id.search_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Not part of this fragment's layout: taken from the host activity when that is an
     * ISearchAble, otherwise left null.
     */
    EditText mSearchEditText;

    private SuggestPresenter mPresenter;

    /**
     * Keeps the screen name in the arguments Bundle. onViewCreated reads getArguments() directly,
     * which relies on this factory having set them.
     */
    public static SearchSuggestionFragment newInstance(final String screenName) {
        final SearchSuggestionFragment searchSuggestionFragment = new SearchSuggestionFragment();

        final Bundle args = new Bundle();
        args.putString(KEY_SCREEN_NAME_RESULT, screenName);
        searchSuggestionFragment.setArguments(args);

        return searchSuggestionFragment;
    }

    public SearchSuggestionFragment() {}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must run before the presenter is built. The presenter's constructor calls
        // getSearchObservable, which needs mSearchEditText set here, or it would get an empty
        // stream and never react to typing.
        configureViews();
        final Country currentCountry =
                BaseApplication.getDiComponent(getContext()).getConfigurationHelper().getCurrentCountry();
        mPresenter = new SuggestPresenter(this, this,
                BaseApplication.getDiComponent(getContext()).getSearchHistoryPersister(), currentCountry, getArguments().getString(
                        KEY_SCREEN_NAME_RESULT));
        Timber.d("onViewCreated: SuggestPresenter created");

        // The list starts out as stored history, shown until the user types.
        mPresenter.fetchUsedTerms();
    }

    @Override
    public void showLatestUsedTerms(List<AutoSuggestItem> history) {
        getAdapter().setAutoSuggestItems(history);
    }

    @Override
    public Observable<CharSequence> getSearchObservable() {
        // Without a host search field the stream is empty and completes at once, so the presenter
        // never asks for suggestions.
        if (mSearchEditText != null) return RxTextView.textChanges(mSearchEditText);
        else return Observable.empty();
    }

    @Override
    public void setSearchTermOnInputField(String term) {
        // Puts the cursor after the inserted term. Setting the text also fires the text-change
        // stream, so suggestions for this term follow after the debounce.
        mSearchEditText.setText(term);
        mSearchEditText.setSelection(term.length());
    }

    @Override
    public String getStringByID(@StringRes int strResId, Object... formatArgs) {
        return getString(strResId, formatArgs);
    }

    /**
     * Called with the submitted search text. The presenter skips null or empty text.
     */
    public void onSearchAccepted(String searchText) {
        mPresenter.saveSearchTextToHistory(searchText);
    }

    private void configureViews() {
        final SearchAdapter searchHistoryAdapter = new SearchAdapter();
        // The accept subscription exists only when the host supplies a search field, since
        // onSuggestionAdded writes into that field.
        if (getActivity() instanceof ISearchAble) {
            mSearchEditText = ((ISearchAble) getActivity()).getSearchInputField();
            // The lambdas read mPresenter at click time. It is assigned right after configureViews
            // returns, so clicks always find it set.
            searchHistoryAdapter.getSelectSuggestionClickedSubject().subscribe(autoSuggestItem -> {
                        mPresenter.onSuggestionAdded(autoSuggestItem);
                    },
                    error -> Timber.e(error, "onErrorOnSuggestionAdded"));
        }

        // Row taps are always routed, whatever the host activity.
        searchHistoryAdapter.getSearchHistoryClickedSubject().subscribe(autosuggestItem -> {
                    mPresenter.onAutoSuggestItemClicked(autosuggestItem);
                }, error -> Timber.e(error, "onErrorSuggestionClicked"));
        mRecyclerView.setAdapter(searchHistoryAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
    }


    /**
     * The cast holds because configureViews installed a SearchAdapter.
     */
    private SearchAdapter getAdapter() {
        return (SearchAdapter) mRecyclerView.getAdapter();
    }


}
