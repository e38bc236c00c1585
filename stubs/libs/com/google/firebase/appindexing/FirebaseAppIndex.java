// Stand-in for Firebase App Indexing (not served here): only the members this app calls.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps every indexable it is given in a public list; no index is written. */
public class FirebaseAppIndex {

    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    /** Every indexable given to update(), in order. */
    public final List<Indexable> updated = new CopyOnWriteArrayList<>();

    private FirebaseAppIndex() {
    }

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public Task<Void> update(Indexable... indexables) {
        Collections.addAll(updated, indexables);
        return Tasks.forResult(null);
    }
}
