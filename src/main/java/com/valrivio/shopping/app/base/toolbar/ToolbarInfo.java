/*
 * Mutable toolbar settings where a null Boolean or navigation type means unset, letting
 * mergeWithToolbarInfo copy only what a child provided. invalidate fills every field with
 * defaults, after which the activity's toolbar and menu code unbox the flags. The title is held as
 * either text or a string resource, and each setter clears the other.
 */
package com.valrivio.shopping.app.base.toolbar;

import android.support.annotation.StringRes;
import android.view.View;

public class ToolbarInfo {

    /**
     * Marks no title resource; Android resource ids are never 0.
     */
    public static final int NO_RES = 0;

    /**
     * Only one of mTitle and mTitleRes holds a title at a time, since every write to one resets
     * the other.
     */
    private String mTitle;

    @StringRes
    private int mTitleRes;

    /**
     * Null until set or invalidated; merging treats null as not provided.
     */
    private ToolbarNavigationType mToolbarNavigationType = null;

    /**
     * Tri-state flags: null means unset, and setters store only true or false, so null appears
     * only before the first invalidate or set.
     */
    private Boolean mSearchBarVisible;
    private Boolean mSearchBarClickable;
    private Boolean mSearchBarFocusable;
    private Boolean mSearchBarEditorActionEnabled;

    private Boolean mBottomShadowVisible;
    private Boolean mCartIconVisible;
    private Boolean mShareIconVisible;
    private Boolean mInfoIconVisible;
    private Boolean mSearchIconVisible;
    private Boolean mBottomProgressBarVisible;
    private Boolean mEditVisible;
    private Boolean mDeleteVisible;

    /**
     * Extra up-button action run before the activity's own; null means none.
     */
    private View.OnClickListener mUpButtonClickListener;

    /**
     * Clears the text title so the resource is the one used.
     */
    public void setTitle(@StringRes int titleRes) {
        mTitle = null;
        mTitleRes = titleRes;
    }

    /**
     * Passing null clears both, leaving no title, and a merge then treats this title as unset.
     */
    public void setTitle(String title) {
        mTitleRes = NO_RES;
        mTitle = title;
    }

    /**
     * Copies each field the child set and keeps the rest, except that info, edit and delete fall
     * back to false when the child leaves them null; the focusable flag is not copied. For
     * example, host cart true with child cart null stays true, while host info true with child
     * info null becomes false.
     */
    public boolean mergeWithToolbarInfo(ToolbarInfo childToolbarInfo) {

        if (childToolbarInfo.getUpButtonClickListener() != null) {
            mUpButtonClickListener = childToolbarInfo.getUpButtonClickListener();
        }

        if (childToolbarInfo.isCartIconVisible() != null) {
            mCartIconVisible = childToolbarInfo.isCartIconVisible();
        }

        // A child text title wins over its resource; if the child has neither, the host title is
        // kept.
        if (childToolbarInfo.getTitle() != null) {
            mTitle = childToolbarInfo.getTitle();
            mTitleRes = NO_RES;
        } else if (childToolbarInfo.getTitleRes() != NO_RES) {
            mTitleRes = childToolbarInfo.getTitleRes();
            mTitle = null;
        }

        if (childToolbarInfo.getToolbarNavigationType() != null) {
            mToolbarNavigationType = childToolbarInfo.getToolbarNavigationType();
        }

        if (childToolbarInfo.isSearchBarVisible() != null) {
            mSearchBarVisible = childToolbarInfo.isSearchBarVisible();
        }

        if (childToolbarInfo.isSearchBarClickable() != null) {
            mSearchBarClickable = childToolbarInfo.isSearchBarClickable();
        }

        if (childToolbarInfo.isSearchBarEditorActionEnabled() != null) {
            mSearchBarEditorActionEnabled = childToolbarInfo.isSearchBarEditorActionEnabled();
        }

        if (childToolbarInfo.isSearchIconVisible() != null) {
            mSearchIconVisible = childToolbarInfo.isSearchIconVisible();
        }

        if (childToolbarInfo.isBottomShadowVisible() != null) {
            mBottomShadowVisible = childToolbarInfo.isBottomShadowVisible();
        }

        if (childToolbarInfo.isShareIconVisible() != null) {
            mShareIconVisible = childToolbarInfo.isShareIconVisible();
        }

        if (childToolbarInfo.isInfoIconVisible() != null) {
            mInfoIconVisible = childToolbarInfo.isInfoIconVisible();
        }
        else{
            mInfoIconVisible =  false;
        }

        if (childToolbarInfo.isBottomProgressBarVisible() != null) {
            mBottomProgressBarVisible = childToolbarInfo.isBottomProgressBarVisible();
        }

        if (childToolbarInfo.isEditVisible() != null) {
            mEditVisible = childToolbarInfo.isEditVisible();
        }
        else{
            mEditVisible = false;
        }

        if (childToolbarInfo.isDeleteVisible() != null) {
            mDeleteVisible = childToolbarInfo.isDeleteVisible();
        }
        else{
            mDeleteVisible = false;
        }

        // True on every path, so onChildToolbarInfoChanged reapplies the toolbar after each merge.
        return true;
    }

    /**
     * Defaults: back navigation, a hidden search bar that is clickable but not focusable, every
     * icon and extra hidden, no title and no up listener; every field ends non-null except the
     * title text and listener.
     */
    public void invalidate() {
        mToolbarNavigationType = ToolbarNavigationType.BACK;
        mSearchIconVisible = false;
        mSearchBarVisible = false;
        mSearchBarClickable = true;
        mSearchBarFocusable = false;
        mSearchBarEditorActionEnabled = false;
        mSearchIconVisible = false;
        mBottomShadowVisible = false;
        mTitle = null;
        mTitleRes = NO_RES;
        mCartIconVisible = false;
        mShareIconVisible = false;
        mBottomProgressBarVisible = false;
        mInfoIconVisible = false;
        mEditVisible = false;
        mDeleteVisible = false;
        mUpButtonClickListener = null;
    }

    /**
     * Boolean getters return null for an unset flag; the merge depends on this, while callers that
     * unbox need invalidate to have run first.
     */
    public Boolean isCartIconVisible() {
        return mCartIconVisible;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * NO_RES while a text title or no title is in use.
     */
    public
    @StringRes
    int getTitleRes() {
        return mTitleRes;
    }

    public ToolbarNavigationType getToolbarNavigationType() {
        return mToolbarNavigationType;
    }

    public Boolean isSearchBarVisible() {
        return mSearchBarVisible;
    }

    public Boolean isSearchBarClickable() {
        return mSearchBarClickable;
    }

    public Boolean isSearchBarEditorActionEnabled() {
        return mSearchBarEditorActionEnabled;
    }

    public Boolean isSearchIconVisible() {
        return mSearchIconVisible;
    }

    public Boolean isBottomShadowVisible() {
        return mBottomShadowVisible;
    }

    public Boolean isShareIconVisible() {
        return mShareIconVisible;
    }

    public Boolean isBottomProgressBarVisible() {
        return mBottomProgressBarVisible;
    }

    public Boolean isSearchBarFocusable() {
        return mSearchBarFocusable;
    }

    public Boolean isInfoIconVisible() {
        return mInfoIconVisible;
    }

    /**
     * May be null; updateToolbar checks before calling it.
     */
    public View.OnClickListener getUpButtonClickListener() {
        return mUpButtonClickListener;
    }

    public void setUpButtonClickListener(View.OnClickListener upButtonClickListener) {
        mUpButtonClickListener = upButtonClickListener;
    }

    public void setBottomShadowVisible(boolean bottomShadowVisible) {
        mBottomShadowVisible = bottomShadowVisible;
    }

    public void setSearchIconVisible(boolean searchIconVisible) {
        mSearchIconVisible = searchIconVisible;
    }

    public void setCartIconVisible(boolean cartIconVisible) {
        mCartIconVisible = cartIconVisible;
    }

    public void setShareIconVisible(boolean shareIconVisible) {
        mShareIconVisible = shareIconVisible;
    }

    public void setBottomProgressBarVisible(boolean bottomProgressBarVisible) {
        mBottomProgressBarVisible = bottomProgressBarVisible;
    }

    public void setToolbarNavigationType(ToolbarNavigationType toolbarNavigationType) {
        mToolbarNavigationType = toolbarNavigationType;
    }

    public void setSearchBarClickable(boolean searchBarClickable) {
        mSearchBarClickable = searchBarClickable;
    }

    public void setSearchBarFocusable(boolean searchBarFocusable) {
        mSearchBarFocusable = searchBarFocusable;
    }

    public void setSearchBarVisible(boolean searchBarVisible) {
        mSearchBarVisible = searchBarVisible;
    }

    public void setSearchBarEditorActionEnabled(boolean searchBarEditorActionEnabled) {
        mSearchBarEditorActionEnabled = searchBarEditorActionEnabled;
    }

    public void setInfoIconVisible(boolean infoIconVisible) {
        mInfoIconVisible = infoIconVisible;
    }

    public void setEditVisible(boolean editVisible) {
        mEditVisible = editVisible;
    }

    public Boolean isEditVisible() {
        return mEditVisible;
    }

    public Boolean isDeleteVisible() {
        return mDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        mDeleteVisible = deleteVisible;
    }
}
