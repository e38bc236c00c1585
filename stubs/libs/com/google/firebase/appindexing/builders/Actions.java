// Stand-in for Firebase App Indexing (not served here): only the members this app calls.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

    public static final String TYPE_VIEW = "ViewAction";

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action(TYPE_VIEW, name, url);
    }
}
