package com.valrivio.shopping.app.navigation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import timber.log.Timber;

/**
 * Walks an event from a fragment up through its parent fragments to the hosting activity, stopping
 * at the first handler that returns true.
 */
public class NavigationEventSender {

  /**
   * Try to handle event in current fragment -
   * if not handled traverse it to parent,
   * if parent fragment is null traverse to activity
   * @param navigationEvent for handling
   */
  public static <FRAGMENT extends Fragment & NavigationEventHandler>
  void handleAndSendNavigationEvent(@NonNull FRAGMENT fragment,
                                    @NonNull NavigationEvent navigationEvent) {
    // Exceptions from any handler, and a parent that is not a handler, end up here; they are
    // logged and not rethrown to the caller.
    try {
      // The first level that returns true consumes the event, so its parents never see it.
      if (fragment.onHandleNavigationEvent(navigationEvent)){
        Timber.i("Navigation event handled. Event: %s By Fragment: %s",
          navigationEvent, fragment);
        return;
      }

      // A top-level fragment has no parent fragment, so the event goes to its activity.
      // getActivity() may be null after detach, and the activity overload drops that case.
      final Fragment parentFragment = fragment.getParentFragment();
      if (parentFragment == null) {
        handleAndSendNavigationEvent(fragment.getActivity(), navigationEvent);
        return;
      }

      // Every ancestor fragment must implement NavigationEventHandler; otherwise the event is
      // logged as an error and goes no further.
      if (!(parentFragment instanceof NavigationEventHandler)) {
        throw new IllegalArgumentException("Parent fragment must conforms NavigationEventHandler interface");
      }

      // traverse event to parent
      handleAndSendNavigationEvent((Fragment & NavigationEventHandler) parentFragment,
        navigationEvent);
    } catch (Exception e){
      Timber.e(e, "handleAndSendNavigationEvent: error on handling event: %s", navigationEvent);

      throwIllegalStateExceptionInDebug();
    }
  }

  /**
   * Try to handle navigation event.
   * If not handled than drop event
   * @param activity that handle event
   * @param navigationEvent for handling
   */
  public static void handleAndSendNavigationEvent(
    @Nullable FragmentActivity activity,
    @NonNull NavigationEvent navigationEvent) {

    // A fragment detached from its activity passes null here; the event is then dropped without
    // logging.
    if (activity == null) {
      return;
    }

    try {

      // Events that reach a finishing activity are dropped without calling its handler.
      if (activity.isFinishing()) {
        return;
      }

      if (!(activity instanceof NavigationEventHandler)) {
        throw new IllegalArgumentException("Argument activity must conforms NavigationEventHandler interface");
      }

      // A false result is not logged; the event simply stops here.
      if (((NavigationEventHandler) activity).onHandleNavigationEvent(navigationEvent)) {
        // event handled here - just log it
        Timber.i("Navigation event handled. Event: %s By Activity: %s",
          navigationEvent, activity);
      }
    } catch (Exception e){
      Timber.e(e, "handleAndSendNavigationEvent: error on handling event: %s", navigationEvent);

      throwIllegalStateExceptionInDebug();
    }
  }

  private static void throwIllegalStateExceptionInDebug() {
  }
}
