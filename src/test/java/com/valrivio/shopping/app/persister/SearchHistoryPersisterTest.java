/*
 * Adds twelve terms, then a repeat of the fifth that differs only in case. It checks that ten
 * entries remain, newest first, with that term kept only once.
 */
package com.valrivio.shopping.app.persister;

import static org.junit.Assert.assertEquals;

import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;
import com.valrivio.shopping.app.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryPersisterTest {

    @Test
    public void historyIsNewestFirstWithoutDuplicatesAndCapped() {
        SearchHistoryPersister history = StandIn.di().getSearchHistoryPersister();
        // A fresh store starts with an empty list.
        assertEquals(0, history.retrieveLatestSuggestList().size());

        for (int i = 1; i <= 12; i++) {
            history.addNewSearchString("term " + i);
        }
        // Matches "term 5" ignoring case, so it replaces that entry and moves it to the front
        // instead of adding a second one.
        history.addNewSearchString("Term 5");

        List<String> terms = new ArrayList<>();
        for (AutoSuggestItem item : history.retrieveLatestSuggestList()) {
            terms.add(item.getTerm());
        }
        // Traced: newest first the list is "Term 5", then "term 12" down to "term 6", then "term
        // 4" and "term 3". The cap of ten drops "term 2" and "term 1".
        assertEquals(10, terms.size());
        assertEquals("Term 5", terms.get(0));
        assertEquals("term 12", terms.get(1));
        assertEquals(1, terms.stream().filter(t -> t.equalsIgnoreCase("term 5")).count());
    }
}
