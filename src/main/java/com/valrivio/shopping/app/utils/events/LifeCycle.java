/*
 * Models one Android lifecycle callback as a value: an Event plus an optional payload, which is
 * either a Bundle or a visibility flag. Shared static instances cover callbacks that carry no
 * payload. Static factory methods build a fresh instance for each callback that does carry one. A
 * receiver reads getEvent first, then whichever payload that event carries.
 */
package com.valrivio.shopping.app.utils.events;

import android.os.Bundle;

public class LifeCycle {

  /**
   * These shared instances have no payload: getBundle returns Bundle.EMPTY and isVisibleToUser
   * returns false. Because the fields are not final, any code can reassign them.
   */
  public static LifeCycle ON_ATTACH = new LifeCycle(Event.ON_ATTACH);
  public static LifeCycle ON_CREATE = new LifeCycle(Event.ON_CREATE);
  public static LifeCycle ON_RESTART = new LifeCycle(Event.ON_RESTART);
  public static LifeCycle ON_CREATE_VIEW = new LifeCycle(Event.ON_CREATE_VIEW);

  public static LifeCycle ON_VIEW_CREATED = new LifeCycle(Event.ON_VIEW_CREATED);
  public static LifeCycle ON_ACTIVITY_CREATED = new LifeCycle(Event.ON_ACTIVITY_CREATED);
  /**
   * This constant always reports isVisibleToUser as false; use onStart(boolean) when the flag
   * matters.
   */
  public static LifeCycle ON_START = new LifeCycle(Event.ON_START);
  public static LifeCycle ON_RESUME = new LifeCycle(Event.ON_RESUME);
  public static LifeCycle ON_PAUSE = new LifeCycle(Event.ON_PAUSE);
  public static LifeCycle ON_STOP = new LifeCycle(Event.ON_STOP);
  public static LifeCycle ON_DESTROY_VIEW = new LifeCycle(Event.ON_DESTROY_VIEW);
  public static LifeCycle ON_DESTROY = new LifeCycle(Event.ON_DESTROY);
  public static LifeCycle ON_DETACH = new LifeCycle(Event.ON_DETACH);

  private final Event mEvent;
  private boolean mIsVisibleToUser;
  /**
   * Defaults to Bundle.EMPTY, so flag-only events never return null here. The factory methods
   * assign their argument without checking it, so passing null makes getBundle return null.
   */
  private Bundle mBundle = Bundle.EMPTY;

  public static LifeCycle onCreate(Bundle bundle){
    LifeCycle lifeCycle = new LifeCycle(Event.ON_CREATE);
    lifeCycle.mBundle = bundle;
    return lifeCycle;
  }

  public static LifeCycle onSaveInstanceState(Bundle outState) {
    LifeCycle lifeCycle = new LifeCycle(Event.ON_SAVE_INSTANCE_STATE);
    lifeCycle.mBundle = outState;
    return lifeCycle;
  }

  /**
   * Only the visibility flag is set here; the bundle stays Bundle.EMPTY.
   */
  public static LifeCycle onUserVisibleHint(boolean userVisibleHint) {
    LifeCycle lifeCycle = new LifeCycle(Event.ON_PAGER_USER_VISIBLE_HINT);
    lifeCycle.mIsVisibleToUser = userVisibleHint;
    return lifeCycle;
  }

  public static LifeCycle onRestoreInstanceState(Bundle savedInstanceState) {
    LifeCycle lifeCycle = new LifeCycle(Event.ON_RESTORE_INSTANCE_STATE);
    lifeCycle.mBundle = savedInstanceState;
    return lifeCycle;
  }

  public static LifeCycle onViewStateRestored(Bundle savedInstanceState) {
    LifeCycle lifeCycle = new LifeCycle(Event.ON_VIEW_STATE_RESTORED);
    lifeCycle.mBundle = savedInstanceState;
    return lifeCycle;
  }

  public static LifeCycle onStart(boolean isUserVisible) {
    LifeCycle lifeCycle = new LifeCycle(Event.ON_START);
    lifeCycle.mIsVisibleToUser = isUserVisible;
    return lifeCycle;
  }

  public LifeCycle(Event event) {
    mEvent = event;
  }

  public Event getEvent() {
    return mEvent;
  }

  public Bundle getBundle() {
    return mBundle;
  }

  public boolean isVisibleToUser() {
    return mIsVisibleToUser;
  }

  /**
   * ON_VIEW_STATE_RESTORED, ON_SAVE_INSTANCE_STATE, ON_RESTORE_INSTANCE_STATE and
   * ON_PAGER_USER_VISIBLE_HINT have no shared constant and are created only through their factory
   * methods.
   */
  public enum Event {
    ON_ATTACH,
    ON_CREATE,
    ON_RESTART,
    ON_CREATE_VIEW,
    ON_ACTIVITY_CREATED,
    ON_VIEW_CREATED,
    ON_VIEW_STATE_RESTORED,
    ON_START,
    ON_RESUME,
    ON_SAVE_INSTANCE_STATE,
    ON_RESTORE_INSTANCE_STATE,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY_VIEW,
    ON_DESTROY,
    ON_DETACH,
    ON_PAGER_USER_VISIBLE_HINT
  }
}
