// Stand-in for Firebase App Indexing (not served here): only the members this app calls.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the started and ended actions in public lists; nothing is logged anywhere. */
public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    /** Every action given to start(), in order. */
    public final List<Action> started = new CopyOnWriteArrayList<>();
    /** Every action given to end(), in order. */
    public final List<Action> ended = new CopyOnWriteArrayList<>();

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public Task<Void> start(Action action) {
        started.add(action);
        return Tasks.forResult(null);
    }

    public Task<Void> end(Action action) {
        ended.add(action);
        return Tasks.forResult(null);
    }
}
