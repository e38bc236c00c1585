/*
 * Turns action and not-logged-in constants into readable names. Any value outside the listed
 * constants comes back as its decimal text, so 7 yields "7".
 */
package com.valrivio.shopping.app.base.dataview;

public class BasicViewSwitcherUtils {

    public static String getActionFromStateName(@BasicViewSwitcherPresenter.ActionFromState int value) {
        switch (value) {
            case BasicViewSwitcherPresenter.EMPTY_VIEW_ACTION:
                return "EMPTY_VIEW_ACTION";
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION:
                return "ERROR_VIEW_ACTION";
            default:
                return String.valueOf(value);
        }
    }

    /**
     * A separate method is needed because the two groups share values: 0 is both EMPTY_VIEW_ACTION
     * and NOT_LOGGED_IN_REGISTER.
     */
    public static String getNotLoggedInStateName(@BasicViewSwitcherPresenter.NotLoggedInState int value) {
        switch (value) {
            case BasicViewSwitcherPresenter.NOT_LOGGED_IN_FACEBOOK:
                return "NOT_LOGGED_IN_FACEBOOK";
            case BasicViewSwitcherPresenter.NOT_LOGGED_IN_LOGIN:
                return "NOT_LOGGED_IN_LOGIN";
            case BasicViewSwitcherPresenter.NOT_LOGGED_IN_REGISTER:
                return "NOT_LOGGED_IN_REGISTER";
            default:
                return String.valueOf(value);
        }
    }
}
