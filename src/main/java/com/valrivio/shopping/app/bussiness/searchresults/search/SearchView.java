/*
 * Everything SuggestPresenter needs from the UI: showing suggestion lists, reading typed text as a
 * stream, putting a chosen term in the input, and formatting string resources through the view.
 */
package com.valrivio.shopping.app.bussiness.searchresults.search;

import android.support.annotation.StringRes;

import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;

import java.util.List;

import rx.Observable;

public interface SearchView {

    void showLatestUsedTerms(List<AutoSuggestItem> query);

    Observable<CharSequence> getSearchObservable();

    void setSearchTermOnInputField(String term);

    String getStringByID(@StringRes int stringResId, Object... formatArgs);
}
