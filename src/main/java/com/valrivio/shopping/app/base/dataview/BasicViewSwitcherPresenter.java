package com.valrivio.shopping.app.base.dataview;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Receives user actions from the switcher's error, empty and not-logged-in views.
 */
public interface BasicViewSwitcherPresenter {
    int EMPTY_VIEW_ACTION = 0;
    int ERROR_VIEW_ACTION = 1;

    /**
     * SOURCE retention means only lint checks these values; any int can reach the callbacks at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EMPTY_VIEW_ACTION, ERROR_VIEW_ACTION})
    @interface ActionFromState {
    }

    int NOT_LOGGED_IN_REGISTER = 0;
    int NOT_LOGGED_IN_LOGIN = 1;
    int NOT_LOGGED_IN_FACEBOOK = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOT_LOGGED_IN_REGISTER, NOT_LOGGED_IN_LOGIN, NOT_LOGGED_IN_FACEBOOK})
    @interface NotLoggedInState {
    }

    // called from the error view or empty view, needs to be implemented in order to treat user interaction
    void onViewSwitcherAction(@ActionFromState int action);

    /**
     * Receives the login option the user tapped.
     */
    void onNotLoggedInTypeClicked(@NotLoggedInState int state);


}
