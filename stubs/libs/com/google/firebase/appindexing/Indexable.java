// Stand-in for Firebase App Indexing (not served here): only the members this app calls.
package com.google.firebase.appindexing;

/** A piece of app content for the on-device index. */
public final class Indexable {

    private final String name;
    private final String url;
    private final String description;
    private final String image;

    private Indexable(Builder builder) {
        name = builder.name;
        url = builder.url;
        description = builder.description;
        image = builder.image;
    }

    /**
     * These getters let a test read back what was built, unlike the library, whose Indexable is an
     * interface with no such getters.
     */
    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public static class Builder {
        private String name;
        private String url;
        private String description;
        private String image;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Indexable build() {
            return new Indexable(this);
        }
    }
}
