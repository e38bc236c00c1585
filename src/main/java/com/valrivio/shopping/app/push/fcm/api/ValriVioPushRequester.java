/*
 * Declares the Retrofit endpoints of the token-handler push API. registerToken returns a Call that
 * the registration service executes synchronously. The push-configuration endpoints return
 * Observables of the raw Response, so callers can check the status code. The AuthMethod header
 * marks registration as optional auth, while the configuration endpoints require it.
 */
package com.valrivio.shopping.app.push.fcm.api;

import com.valrivio.shopping.app.push.fcm.NotificationSettings;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface ValriVioPushRequester {

    @Headers("AuthMethod: optional Auth")
    @POST("token-handler/registered_push_tokens")
    Call<Void> registerToken(@Body TokenRegistrationData tokenData);

    @Headers("AuthMethod: required Auth")
    @GET("token-handler/push_configuration")
    Observable<Response<List<NotificationSettings>>> getNotificationSettings();

    /**
     * The path id selects the notification: PUT adds a deactivation, and DELETE on the same path
     * removes it.
     */
    @Headers("AuthMethod: required Auth")
    @PUT("token-handler/push_configuration/{notification_id}")
    Observable<Response<Void>> addNotificationDeactivation(@Path("notification_id") int notificationId);

    @Headers("AuthMethod: required Auth")
    @DELETE("token-handler/push_configuration/{notification_id}")
    Observable<Response<Void>> removeNotificationDeactivation(@Path("notification_id") int notificationId);
}
