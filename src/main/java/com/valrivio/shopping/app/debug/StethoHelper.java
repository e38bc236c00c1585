/*
 * Two static hooks, taking a Context and an OkHttp builder; both bodies are empty, so calls change
 * nothing.
 */
package com.valrivio.shopping.app.debug;

import android.content.Context;

import okhttp3.OkHttpClient;

public class StethoHelper {

    public static void initStetho(Context context) {
    }

    public static synchronized void addStethoOkHttpInterceptor(OkHttpClient.Builder builder) {
    }
}
