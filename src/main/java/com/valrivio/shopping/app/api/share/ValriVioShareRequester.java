package com.valrivio.shopping.app.api.share;

import com.valrivio.shopping.app.api.share.model.request.FireBaseShortLinkParams;
import com.valrivio.shopping.app.api.share.model.response.FireBaseShortLink;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Requests to the link-shortening service (the share Retrofit, base URL
 * https://firebasedynamiclinks.googleapis.com/v1/).
 */
public interface ValriVioShareRequester {

    /**
     * Shortens the link in the body. Marked "forbidden Auth", so the session of the app's own API
     * is never sent to this host.
     */
    @Headers({"AuthMethod: forbidden Auth"})
    @POST("shortLinks")
    Observable<Response<FireBaseShortLink>> getShortenedLink(@Query("key") String apiKey, @Body FireBaseShortLinkParams body);
}
