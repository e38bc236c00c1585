/*
 * Process-wide singleton map from tag to object that passes data along by key. Each read removes
 * its entry, so a value can be fetched once and getCount falls as entries are consumed.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.resultslist;

import java.util.HashMap;

import timber.log.Timber;

public class TempStorage {

    public static final String INSTANCE_KEY = "INSTANCE_KEY";

    private static TempStorage instance = new TempStorage();

    HashMap<String, Object> mStorage;

    public static TempStorage getInstance() {
        return instance;
    }

    private TempStorage() {
        mStorage = new HashMap<>();
    }

    public void setData(String tag, Object object) {
        mStorage.put(tag, object);
        Timber.d("setData: Tag: %s - CacheSize: %s", tag, mStorage.size());
    }

    public Object getByKey(String tag) {
        // remove rather than get: a second call with the same tag returns null, as does a tag
        // never stored.
        Object object = mStorage.remove(tag);
        Timber.d("getByKey: Tag: %s - CacheSize: %s", tag, mStorage.size());
        return object;
    }

    public int getCount() {
        return mStorage.size();
    }
}
