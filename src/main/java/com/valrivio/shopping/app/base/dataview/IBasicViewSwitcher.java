package com.valrivio.shopping.app.base.dataview;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import com.valrivio.shopping.app.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This interface needs to be used in a Fragment extending
 * {@link BasicViewSwitcherFragment} in order to update its views.
 *
 */
public interface IBasicViewSwitcher {
    /**
     * BasicViewSwitcherImpl compares against these layout IDs; passing them keeps the views
     * already in the switcher layout.
     */
    int DEFAULT_EMPTY_VIEW = R.layout.layout_empty;
    int LOGIN_VIEW_DEFAULT = R.layout.view_not_logged_in_view;
    int LOGIN_VIEW_BOTTOM = R.layout.view_not_logged_in_view_bottom;

    /**
     * Each value is also the ViewAnimator child index. The numbers follow the layout's child
     * order, not the order listed here.
     */
    int STATE_LOADING = 0;
    int STATE_CONTENT = 2;
    int STATE_ERROR = 1;
    int STATE_NOT_LOGGED_IN = 3;
    int STATE_EMPTY = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_LOADING, STATE_CONTENT, STATE_ERROR, STATE_NOT_LOGGED_IN, STATE_EMPTY})
    @interface State {
    }

    void setPresenter(BasicViewSwitcherPresenter presenter);

    /**
     * Switches the displayed view to the one corresponding to the given {@code targetState}
     * defined as IntDef {@link State}
     */
    void switchState(@State final int targetState);

    void setEmptyViews(@StringRes int headerText, @StringRes int emptyViewText, @DrawableRes int emptyViewDrawableRes, boolean isRetryVisible, @DrawableRes int buttonIcon, @StringRes int buttonText);

    void setEmptyViews(@StringRes int emptyViewText, @DrawableRes int emptyViewDrawableRes, boolean isRetryVisible, @StringRes int retryText);

    /**
     * isRetryVisible shows the retry button. withRetry separately decides whether tapping the
     * error container fires the action.
     */
    void setErrorView(@StringRes int errorViewText, @DrawableRes int errorViewDrawableRes, boolean isRetryVisible, @StringRes int errorRetryButtonText, boolean withRetry);

    void setLoggedOutText(@StringRes int loginText);

}
