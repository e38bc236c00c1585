/*
 * Measures each call's round-trip time from the response's sent and received timestamps. It
 * reports that time to the app's Tracker with the host, the query string and an endpoint name
 * picked from the URL path. The name skips a leading core or core/mobile prefix. When the last
 * segment holds a digit, the segment before it is used instead. Any exception while measuring is
 * logged and swallowed, and the original response is returned untouched.
 */
package com.valrivio.shopping.app.api.interceptors;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.utils.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class TimingTrackingInterceptor implements Interceptor {

  private static final String PATH_SEPARATOR = "/";
  private final Tracker tracker;

  public TimingTrackingInterceptor(Context context) {
    // The Tracker is looked up once from the application's DI component, so every call through
    // this instance reports to the same tracker.
    tracker = BaseApplication.getDiComponent(context).getTracker();
  }

  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {

    final Request originalRequest = chain.request();
    final Response originalResponse = chain.proceed(originalRequest);

    try {
      final long requestTime = originalResponse.receivedResponseAtMillis() - originalResponse.sentRequestAtMillis();
      final HttpUrl httpUrl = originalResponse.request().url();
      String uniqueIdentifier = "";

      if (requestTime != 0) {
        final List<String> pathSegments = httpUrl.pathSegments();
        // Stripping the slash leaves the bare segment names mobile and core for the
        // case-insensitive comparisons below.
        final String mobile = "mobile/".replace(PATH_SEPARATOR, "");
        final String core = "core/".replace(PATH_SEPARATOR, "");

        // Traces: core/mobile/orders gives orders; core/shops/5 gives shops;
        // mobile/product_details/42 ends in a digit, so it gives product_details. A single-segment
        // path matches no branch and leaves the identifier empty.
        if (!pathSegments.isEmpty() && pathSegments.size() > 1) {
          if (pathSegments.size() > 2 &&
              pathSegments.get(0).equalsIgnoreCase(core)) {
            if (pathSegments.get(1).equalsIgnoreCase(mobile)) {
              // core/mobile
              uniqueIdentifier = pathSegments.get(2);
            } else {
              // core
              uniqueIdentifier = pathSegments.get(1);
            }
          } else {
            // /mobile or paginated response
            uniqueIdentifier = pathSegments.get(pathSegments.size() - 1);

            if (StringUtils.containsDigit(uniqueIdentifier)) {
              //paginated request
              uniqueIdentifier = pathSegments.get(pathSegments.size() - 2);
            }
          }
        }

        // An empty identifier is not null, so a path with only one segment is still reported to
        // the tracker, with an empty name.
        if (uniqueIdentifier != null) {
          final String query = httpUrl.query();
          final String domain = httpUrl.host();

          tracker.timing(domain, query, requestTime, uniqueIdentifier);
        }
      }

    } catch (Exception ex) {
      // Failures in parsing or in the tracker are only logged, so timing never makes the call
      // itself fail.
      Timber.e(ex, "TimingTrackingInterceptor");
    }

    return originalResponse;
  }
}
