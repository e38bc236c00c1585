/*
 * Gson-mapped response holding a shortened URL read from the JSON key "shorturl", with a factory
 * that wraps any plain URL in the same type.
 */
package com.valrivio.shopping.app.api.urlshort;

import com.google.gson.annotations.SerializedName;

public class ShortUrlResponse {

    @SerializedName(Metadata.SHORT_URL)
    String mShortUrl;

    /**
     * Builds a response without JSON parsing, so callers can handle a raw URL exactly like a
     * shortened one.
     */
    public static ShortUrlResponse fromUrl(String url){
        ShortUrlResponse shortUrlResponse = new ShortUrlResponse();
        shortUrlResponse.mShortUrl = url;
        return shortUrlResponse;
    }


    public String getShortUrl() {
        return mShortUrl;
    }

    interface Metadata {
        String SHORT_URL = "shorturl";

    }
}
