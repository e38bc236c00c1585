/*
 * Builds an Observable call to a URL-shortening API and, when building the call throws, returns an
 * already-successful response that carries the original URL instead.
 */
package com.valrivio.shopping.app.api.urlshort;

import com.valrivio.shopping.app.api.request.ValriVioRequester;

import java.net.URLEncoder;

import retrofit2.Response;

import rx.Observable;

public class UrlShortener {

    private static final String URL = "http://short.example/yourls-api.php?signature=YOUR_SIGNATURE&action=shorturl&url=%s&format=json";

    public static Observable<Response<ShortUrlResponse>> getShortnerObs(ValriVioRequester requester, String url){
        try {
            // The long URL is UTF-8 URL-encoded before it fills the single %s slot. Only
            // exceptions thrown while building the Observable are caught; errors the returned
            // stream emits later reach the subscriber.
            return requester.urlShortener(String.format(URL, URLEncoder.encode(url, "UTF-8")));
        } catch (Exception e) {
            // fall back to the unshortened url
            return Observable.just(Response.success(ShortUrlResponse.fromUrl(url)));
        }
    }

}
