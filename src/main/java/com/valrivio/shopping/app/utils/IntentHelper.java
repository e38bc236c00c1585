/*
 * Formats an intent and its extras as text for logging. A null intent and an intent without extras
 * each get a fixed message.
 */
package com.valrivio.shopping.app.utils;

import android.content.Intent;
import android.os.Bundle;

public class IntentHelper {

    public static String printIntent(Intent intent) {
        return intent != null ? "Intent" + intent.toString() + " has " + printBundle(intent.getExtras()) : "Intent == null";
    }

    private static String printBundle(Bundle bundle) {
        if (bundle != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    // Writes one line per non-null extra, e.g. "[Bundle] id : 5
                    // (java.lang.Integer)"; keys with null values are left out.
                    sb.append(String.format("[Bundle] %s : %s (%s)", key, value.toString(), value.getClass().getName()));
                    sb.append("\n");
                }
            }
            return sb.toString();
        } else {
            return " no extras";
        }
    }

}
