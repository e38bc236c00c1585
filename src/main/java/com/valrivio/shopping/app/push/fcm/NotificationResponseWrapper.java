/*
 * Maps the Retrofit response of a notification-setting update into an Observable of
 * NotificationUpdateResult, which carries the outcome together with the type id and initial state
 * given at creation. An HTTP error status is emitted as a normal result with success false. Only
 * an exception while reading the response becomes an error, wrapped in NotificationUpdateException
 * that still carries a failed result, so subscribers can read the type id in both paths.
 */
package com.valrivio.shopping.app.push.fcm;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class NotificationResponseWrapper
    implements Func1<Response<Void>, Observable<NotificationResponseWrapper.NotificationUpdateResult>> {

  /**
   * Fixed per instance and copied into every result this wrapper emits.
   */
  final int mNotificationTypeId;
  final boolean mInitialState;

  public static NotificationResponseWrapper newInstance(final int notificationTypeId,
      final boolean initialState) {
    return new NotificationResponseWrapper(notificationTypeId, initialState);
  }

  private NotificationResponseWrapper(final int notificationTypeId, final boolean initialState) {
    mNotificationTypeId = notificationTypeId;
    mInitialState = initialState;
  }

  @Override
  public Observable<NotificationUpdateResult> call(final Response<Void> voidResponse) {
    try {
      if (voidResponse.isSuccessful()) {
        return
            Observable.just(
                NotificationUpdateResult.get(
                    true,
                    mNotificationTypeId,
                    mInitialState));
      } else {
        return
            Observable.just(
                NotificationUpdateResult.get(
                    false,
                    mNotificationTypeId,
                    mInitialState));
      }
    } catch (Exception exception) {
      // A null exception message becomes the string "null" through String.valueOf.
      return Observable.error(
          NotificationUpdateException.get(
              NotificationUpdateResult.get(
                  false,
                  mNotificationTypeId,
                  mInitialState),
              String.valueOf(exception.getMessage())));
    }
  }

  /**
   * Extends IOException so it travels as an I/O failure; instances made with the public
   * constructor return null from getNotificationUpdateResult, and only get attaches a result.
   */
  public static class NotificationUpdateException extends IOException {

    private NotificationUpdateResult mNotificationUpdateResult;

    public static NotificationUpdateException get(
        final NotificationUpdateResult notificationUpdateResult,
        final String message) {

      final NotificationUpdateException exception = new NotificationUpdateException(message);
      exception.mNotificationUpdateResult = notificationUpdateResult;
      return exception;
    }

    public NotificationUpdateException(final String message) {
      super(message);
    }

    public NotificationUpdateResult getNotificationUpdateResult() {
      return mNotificationUpdateResult;
    }
  }

  /**
   * Plain holder filled only through get; its fields are package-private and have no setters.
   */
  public static class NotificationUpdateResult {

    boolean mSuccess;
    int mNotificationTypeId;
    boolean mInitialState;

    public static NotificationUpdateResult get(final boolean success, final int typeId,
        final boolean initialState) {

      NotificationUpdateResult updateResult = new NotificationUpdateResult();
      updateResult.mSuccess = success;
      updateResult.mNotificationTypeId = typeId;
      updateResult.mInitialState = initialState;
      return updateResult;
    }

    public boolean isSuccessful() {
      return mSuccess;
    }

    public boolean getInitialState() {
      return mInitialState;
    }

    public int getNotificationTypeId() {
      return mNotificationTypeId;
    }
  }
}
