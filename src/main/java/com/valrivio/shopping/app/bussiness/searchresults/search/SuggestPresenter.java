/*
 * Runs the search-suggestion screen. The constructor immediately subscribes to typed text. After a
 * pause, non-empty text starts an autocomplete request for the country's endpoint prefix, empty
 * text reloads stored history, and either list goes to the view. The presenter also saves
 * submitted searches, sends a navigation event when a row is tapped, and tracks taps through the
 * base class.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.text.TextUtils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.events.ResultsEvent;
import com.valrivio.shopping.app.persister.SearchHistoryPersister;
import com.valrivio.shopping.app.utils.helper.Country;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SuggestPresenter extends BasePresenterMVP {

    private final SearchView mView;
    private final SearchHistoryPersister mSearchHistoryPersister;
    private final Country mCountry;
    private final ValriVioRequester mValriVioRequester;
    private final String mScreenName;

    /**
     * Debounce time in milliseconds. Each keystroke restarts the wait, so typing "sh", "sho" and
     * "shoe" with gaps under 700 ms sends a single request, for "shoe".
     */
    private static final long TIME_TO_WAIT_UNTIL_REQUEST = 700;

    public SuggestPresenter(IPresenterProvider presenterProvider, SearchView searchView,
                            SearchHistoryPersister searchHistoryPersister,
                            Country country,
                            String screenName) {

        super(presenterProvider, false);
        mScreenName = screenName;

        mValriVioRequester = presenterProvider.getValriVioRequester();

        mView = searchView;
        mSearchHistoryPersister = searchHistoryPersister;
        mCountry = country;
        initObservable();
    }

    private void initObservable() {
        // switchMap drops an in-flight request when a newer term arrives, so a slow stale response
        // cannot overwrite newer results. Request failures are turned into values in
        // getRequestObs. Any other error reaches handleError, which only logs, and Rx then ends
        // the stream, so typing stops producing lists.
        addSubscription(mView.getSearchObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(TIME_TO_WAIT_UNTIL_REQUEST, TimeUnit.MILLISECONDS)
                .switchMap(term -> {
                    // Clearing the field shows history again. retrieveLatestSuggestList runs each
                    // time an empty term arrives, so recent additions appear.
                    if (term.length() > 0) return getRequestObs(term);
                    else return Observable.just(mSearchHistoryPersister.retrieveLatestSuggestList());
                })
                .compose(new IOToMain<>())
                .subscribe(this::onAutoCompleteResult, this::handleError));
    }

    private Observable<List<AutoSuggestItem>> getRequestObs(CharSequence term) {
        return mValriVioRequester.autoComplete(mCountry.getEndpointsPrefix(), term.toString(),20)
                .filter(Response::isSuccessful)
                .map(autoSuggestResponse -> {
                    final List<AutoSuggestItem> body = autoSuggestResponse.body();
                    // An empty body is turned into an error so that it falls into onErrorReturn
                    // below, the same as a failed request.
                    if (body.isEmpty()) throw new IllegalArgumentException("Response List is empty");
                    else return body;
                })
                .onErrorReturn(throwable -> {
                    ArrayList<AutoSuggestItem> mockSuggestions = new ArrayList<>();
                    // A single mocked item whose text is the "not found" string formatted with the
                    // term. SearchAdapter hides its accept control and ignores taps on it.
                    final AutoSuggestItem mockItem = AutoSuggestItem.createMockItem(mView.getStringByID(R.string.suggestion_not_found_for, term));
                    mockSuggestions.add(mockItem);
                    return mockSuggestions;
                });
    }

    /**
     * Loads history synchronously, with no debounce, for the initial list.
     */
    public void fetchUsedTerms() {
        Timber.d("fetchUsedTerms: fetching latest suggest");
        mView.showLatestUsedTerms(mSearchHistoryPersister.retrieveLatestSuggestList());
    }

    public void saveSearchTextToHistory(String searchText) {
        Timber.d("saveSearchTextToHistory: search text: %s", searchText );

        // Null or empty text is never stored in history.
        if (!TextUtils.isEmpty(searchText)) mSearchHistoryPersister.addNewSearchString(searchText);
    }

    private void onAutoCompleteResult(List<AutoSuggestItem> autoCompleteItems) {
        mView.showLatestUsedTerms(autoCompleteItems);
    }

    public void onAutoSuggestItemClicked(AutoSuggestItem autosuggestItem) {
        Timber.d("onAutoSuggestItemClicked: term: %s", autosuggestItem);
        // Navigates to results for the tapped term, then tracks it with the item's score cast to
        // long as the event value.
        getNavigation().sendNavigationEvent(new ResultsEvent(autosuggestItem.getTerm()));
        getTrackingHandler().trackEvent(getScreenName(), "SearchField", "SuggestionExecuted", autosuggestItem.getTerm(), (long) autosuggestItem.getScore());
    }

    public void onSuggestionAdded(AutoSuggestItem autosuggestItem) {
        Timber.d("onSuggestionAdded: term: %s", autosuggestItem);

        // Setting the input text fires the text stream again, so suggestions for this term load
        // after the debounce.
        mView.setSearchTermOnInputField(autosuggestItem.getTerm());

        // Tracked with a null value, unlike SuggestionExecuted, which carries the score.
        getTrackingHandler().trackEvent(getScreenName(), "SearchField", "SuggestionSelected", autosuggestItem.getTerm(), null);
    }

    private void handleError(Throwable throwable) {
        Timber.e(throwable, "Error");
    }

    @Override
    public String getScreenName() {
        return mScreenName;
    }

}
