/*
 * Stores recent search terms as one JSON list of strings in the given SharedPreferences and turns
 * them into suggestion items. Each add reads the whole list through readTerms, changes it and
 * writes it back, so it is synchronized to keep two adds on one instance from losing each other's
 * term. Reading skips empty entries and falls back to an empty list.
 */
package com.valrivio.shopping.app.persister;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps the latest search terms as a JSON list, newest first, without duplicates and capped at
 * {@link #MAX_HISTORY_SIZE} entries.
 */
public class SearchHistoryPersister {
    private static final String SEARCH_HISTORY_KEY = "SEARCH_HISTORY_KEY";
    private static final int MAX_HISTORY_SIZE = 10;
    /**
     * Gson needs the full generic type to read the stored JSON back as a list of strings.
     */
    private static final Type TERM_LIST_TYPE = new TypeToken<List<String>>() {}.getType();

    private final Gson mGson;
    private final SharedPreferences mPreferences;

    public SearchHistoryPersister(Gson gson, SharedPreferences preferences) {
        mGson = gson;
        mPreferences = preferences;
    }

    /**
     * Never null; an empty list when no term is stored. Newest term first.
     */
    @NonNull
    public List<AutoSuggestItem> retrieveLatestSuggestList() {
        final List<String> terms = readTerms();
        final List<AutoSuggestItem> items = new ArrayList<>(terms.size());
        for (String term : terms) {
            items.add(AutoSuggestItem.createItem(term, false));
        }
        return items;
    }

    /**
     * Moves the term to the front (dropping an earlier copy, case-insensitively) and trims the
     * oldest entries beyond the cap. Empty text is ignored.
     */
    public synchronized void addNewSearchString(String searchString) {
        if (TextUtils.isEmpty(searchString)) return;
        // The trim comes after the first check, so text made only of spaces is caught by the
        // second one.
        final String term = searchString.trim();
        if (term.isEmpty()) return;

        final List<String> terms = readTerms();
        // Walks backwards so a removal does not shift the entries still to check; with [Shoes,
        // bag, shoes] and the term "shoes", indexes 2 and 0 go, leaving [bag], and the term is
        // then put in front as [shoes, bag].
        for (int i = terms.size() - 1; i >= 0; i--) {
            if (term.equalsIgnoreCase(terms.get(i))) terms.remove(i);
        }
        terms.add(0, term);
        // With ten stored terms plus a new one the list holds eleven, and the last, oldest, entry
        // is dropped.
        while (terms.size() > MAX_HISTORY_SIZE) {
            terms.remove(terms.size() - 1);
        }

        // commit writes at once and returns whether it worked, which the log below relies on.
        final boolean saved = mPreferences.edit()
                .putString(SEARCH_HISTORY_KEY, mGson.toJson(terms, TERM_LIST_TYPE))
                .commit();
        if (!saved) Timber.e("Cannot save search history in shared preferences");
    }

    @NonNull
    private List<String> readTerms() {
        final String json = mPreferences.getString(SEARCH_HISTORY_KEY, null);
        // Nothing stored yet gives a new, changeable list that the caller may add to.
        if (json == null) return new ArrayList<>();
        try {
            final List<String> terms = mGson.fromJson(json, TERM_LIST_TYPE);
            // A fresh ArrayList that callers can change; it also covers stored JSON of null, which
            // makes Gson return null.
            final List<String> result = new ArrayList<>();
            if (terms != null) {
                for (String term : terms) {
                    if (!TextUtils.isEmpty(term)) result.add(term);
                }
            }
            return result;
        } catch (JsonParseException e) {
            Timber.e(e, "Cannot read search history from shared preferences");
            return new ArrayList<>();
        }
    }
}
