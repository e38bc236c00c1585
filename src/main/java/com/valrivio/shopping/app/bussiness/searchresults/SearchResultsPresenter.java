/*
 * Remembers the last accepted search text and turns search bar input into calls on
 * SearchResultsView. A search editor action or a selected suggestion records the text and calls
 * finishSearch. Focus gain opens the suggestions, and cancel puts the remembered text back into
 * the field.
 */
package com.valrivio.shopping.app.bussiness.searchresults;

import android.view.inputmethod.EditorInfo;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;

import timber.log.Timber;

public class SearchResultsPresenter extends BasePresenterMVP {

	private final SearchResultsView mView;

	/**
	 * Stays null until a search is accepted, so cancelling before any search passes null to the
	 * view.
	 */
	private String mCurrentSearchText;

	public SearchResultsPresenter(IPresenterProvider presenterProvider, SearchResultsView view) {
		super(presenterProvider);
		mView = view;
	}

	public void handleStart(boolean showSearchAtStartup) {
		Timber.d("handleStart: show search at startup: %s", showSearchAtStartup);

		if(showSearchAtStartup) {
			// Passes false so the startup suggestion screen is not on the back stack.
			mView.showSearch(false);
		}
	}

	public boolean onEditorAction(String inputText, int editorActionId) {
		Timber.d("onEditorAction: text: %1$s, action id: %2$s", inputText, editorActionId);
		boolean consumeEvent = false;

		// Only the IME search action finishes a search; every other action returns false and is
		// left unhandled.
		if (editorActionId == EditorInfo.IME_ACTION_SEARCH) {
			mCurrentSearchText = inputText;
			mView.finishSearch(mCurrentSearchText);
			consumeEvent = true;
		}
		return consumeEvent;
	}

	public void onSearchEditTextFocusChanged(boolean hasFocus) {
		Timber.d("onSearchEditTextFocusChanged: hasFocus: %s", hasFocus);
		// Focus loss is ignored; only a focus gain opens the suggestions.
		if(!hasFocus) return;

		mView.showSearch(true);
	}

	public void onSearchTextSelected(String text) {
		Timber.d("onSearchTextSelected: text: %s", text);
		mCurrentSearchText = text;
		// The chosen text goes into the field before finishSearch, so the bar shows what was
		// searched.
		mView.updateSearchTextWithoutInformingListener(text);
		mView.finishSearch(text);
	}

	public void onSearchCancelled() {
		Timber.d("onSearchCancelled");
		mView.updateSearchTextWithoutInformingListener(mCurrentSearchText);
	}
}
