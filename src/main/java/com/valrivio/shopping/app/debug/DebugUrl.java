/*
 * Selectable server environments, each with a display name, a base URL template containing a %s
 * placeholder, and a push URL. getItems returns the display names in declaration order, which
 * matches values() order. Because of this, an index returned by getPositionOf points at that
 * environment's entry in getItems.
 */
package com.valrivio.shopping.app.debug;

public enum DebugUrl {

    ValriVio("Production.example",
            "https://%s.production.example/core/",
            "https://push.production.example"),
    
    TestWanda("Staging.example",
            "https://%s.staging.example/core/",
            "https://push.production.example"),
    
    Jail("Sandbox.example",
            "https://%s.sandbox.example/core/",
            "https://push.sandbox.example"),

    Local("Localhost:8089",
            "http://localhost:8089/%s/core/",
            "http://localhost:8089/");

    private final String mName;

    private final String mBaseUrl;

    private final String mPushUrl;

    DebugUrl(String name, String baseUrl, String pushUrl) {
        mName = name;
        mBaseUrl = baseUrl;
        mPushUrl = pushUrl;
    }

    public static CharSequence[] getItems() {
        return new CharSequence[] {
                ValriVio.getName(),
                TestWanda.getName(),
                Jail.getName(),
                Local.getName()
        };
    }

    public String getName() {
        return mName;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getPushUrl() {
        return mPushUrl;
    }

    @Override
    public String toString() {
        return mName;
    }

    public static int getPositionOf(DebugUrl debugUrl) {
        // Counts positions in values() order; a null argument or any other non-matching value
        // yields -1.
        int result = 0;
        for (DebugUrl buildVariant : values()) {
            if (buildVariant.equals(debugUrl)) {
                return result;
            }

            result++;
        }

        return -1;
    }

    /**
     * Matches by display name, not by constant name. An unknown or null name falls back to
     * ValriVio.
     */
    public static DebugUrl fromName(String debugUrlName) {
        for (DebugUrl buildVariant : values()) {
            if (buildVariant.getName().equals(debugUrlName)) {
                return buildVariant;
            }
        }

        return DebugUrl.ValriVio;
    }
}
