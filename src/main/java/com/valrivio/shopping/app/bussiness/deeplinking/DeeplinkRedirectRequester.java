/*
 * Resolves a redirecting deep link to its real target by sending a plain GET with redirect
 * following turned off and reading the Location header of a 302 reply. The client is built from
 * the application's shared OkHttpClient through newBuilder, so it keeps that client's settings and
 * differs only in not following redirects. Any failure while making the call or reading the reply
 * comes back as a DeepLinkException.networkError.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import android.content.Context;
import android.net.Uri;

import com.valrivio.shopping.app.BaseApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeeplinkRedirectRequester {
    public static final String GET_METHOD = "GET";

    private final OkHttpClient client;

    public DeeplinkRedirectRequester(Context context) {
        client = BaseApplication
                .getDiComponent(context)
                .getOkHttpClient()
                .newBuilder()
                .followRedirects(false)
                .build();
    }

    public Uri getRealUrlFromRedirect(Uri deepLinkUri) throws DeepLinkException {
        try {
            // The call runs synchronously on the calling thread, through Firebase Performance's
            // wrapper around OkHttp's execute.
            Response response = FirebasePerfOkHttpClient.execute(client.newCall(getNValrivioRequest(deepLinkUri)));
            try {
                // Only status 302 yields a Uri. Any other status, 200 or 301 included, returns
                // null, and the caller must handle that.
                return response.code() == 302 ? Uri.parse(response.header("location")) : null;
            } finally {
                // Closing in finally releases the response body even when reading the header
                // throws.
                response.close();
            }
        } catch (Exception e) {
            // Every exception, whether from the network or from parsing the header, is reported as
            // the same network error, and the cause is not passed on.
            throw DeepLinkException.networkError(null);
        }
    }

    private Request getNValrivioRequest(Uri deeplinkUri) {
        return new Request.Builder().
                url(deeplinkUri.toString()).
                method(GET_METHOD, null).
        build();
    }
}
