/*
 * Represents one autosuggest entry: Gson fills term and score from JSON, while createItem builds
 * an entry in code from only a term and the mocked flag.
 */
package com.valrivio.shopping.app.api.response.models.autosuggest;

import com.google.gson.annotations.SerializedName;

/**
 * Model object for the response mapping of an autosuggest value
 */
public class AutoSuggestItem {

    @SerializedName(MetaData.TERM)  private String mTerm;
    @SerializedName(MetaData.SCORE) private int mScore;
    private boolean mMocked;

    /**
     * The score stays 0 for entries built here.
     */
    public static AutoSuggestItem createItem(String term, boolean mocked) {
        AutoSuggestItem item = new AutoSuggestItem();
        item.mTerm = term;
        item.mMocked = mocked;
        return item;
    }

    /**
     * Shortcut for a locally made entry marked as mocked, which isMocked then reports.
     */
    public static AutoSuggestItem createMockItem(String term) {
        return AutoSuggestItem.createItem(term, true);
    }

    public boolean isMocked() {
        return mMocked;
    }

    public String getTerm() {
        return mTerm;
    }

    public int getScore() {
        return mScore;
    }


    interface MetaData {
        String TERM = "term";
        String SCORE = "score";
    }

}
