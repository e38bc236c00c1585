/*
 * Saves the chosen debug endpoint by name in the private "jail" preferences file and resolves it
 * back into a DebugUrl, whose base and push URLs the getters return. Each getter reads the
 * preferences again, so a name saved by setDebugUrl shows on the next call.
 */
package com.valrivio.shopping.app.utils.helper;

import android.content.Context;

import com.valrivio.shopping.app.debug.DebugUrl;

public class DebugUrlSharedPrefHelper {
    public static final String BASE_URL_NAME = "BASE_URL_NAME";

    public static void setDebugUrl(Context context, DebugUrl debugUrl) {
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new name at once.
        context.getSharedPreferences("jail", Context.MODE_PRIVATE)
                .edit()
                .putString(BASE_URL_NAME, debugUrl.getName())
                .apply();
    }

    public static DebugUrl getDebugUrl(Context context) {
        return DebugUrl.fromName(context.getSharedPreferences("jail",
                Context.MODE_PRIVATE).getString(BASE_URL_NAME, null));
    }

    public static String getBaseUrl(Context context) {
        return DebugUrl.fromName(context.getSharedPreferences("jail", Context.MODE_PRIVATE).getString(BASE_URL_NAME, null)).getBaseUrl();
    }

    public static String getPushUrl(Context context) {
        return DebugUrl.fromName(context.getSharedPreferences("jail", Context.MODE_PRIVATE).getString(BASE_URL_NAME, null)).getPushUrl();
    }
}
