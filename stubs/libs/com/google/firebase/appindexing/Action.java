// Stand-in for Firebase App Indexing (not served here): only the members this app calls.
package com.google.firebase.appindexing;

/** A user action on app content; made by {@link com.google.firebase.appindexing.builders.Actions}. */
public final class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
