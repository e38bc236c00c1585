package com.valrivio.shopping.app.base.dataview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;

/**
 * This is an implementation of {@link BaseFragment} which uses the
 * {@link R.layout#view_basic_view_switcher} layout to enable a Fragment
 * to:
 *
 * <ul>
 * <li>show a loading spinner when fragment starts</li>
 * <li>show the fragment's contents (see {@link BasicViewSwitcherFragment#getContentLayoutResId()})</li>
 * <li>or show an error message to the user</li>
 * <li>or show an empty message to the user</li>
 * </ul>
 * <p>
 * Just override {@link BasicViewSwitcherFragment#getContentLayoutResId()} to return
 * the layout to be inflated with the Fragment's contents.
 * <p>
 * Then in your Fragment's code use {@link BasicViewSwitcherFragment#getBasicViewSwitcherView()} in order
 * to show/hide the proper screen (see {@link IBasicViewSwitcher} for possible screens available).
 *
 */
public abstract class BasicViewSwitcherFragment extends BaseFragment {
    /**
     * Null until onCreateView runs. Before then getBasicViewSwitcherView returns null and
     * getContentView throws NullPointerException.
     */
    private BasicViewSwitcherImpl mBasicViewSwitcherView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the container attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.view_basic_view_switcher, container, false);
        // Passing LOGIN_VIEW_DEFAULT keeps the bundled not-logged-in view. The switcher starts in
        // STATE_LOADING.
        mBasicViewSwitcherView = new BasicViewSwitcherImpl(rootView, getContentLayoutResId(), R.layout.view_not_logged_in_view);
        return rootView;
    }

    /**
     * @return the layout resource ID of the XML layout file that will be inflated
     * as the Fragment's content view.
     */
    protected abstract int getContentLayoutResId();


    /**
     * @return the view that was inflated given the layout file returned when {@link BasicViewSwitcherFragment#getContentLayoutResId()}
     * is called. Note that the layout hasn't been inflated until {@link BasicViewSwitcherFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * is called.
     */
    protected View getContentView() {
        // Throws NullPointerException if called before onCreateView.
        return mBasicViewSwitcherView.getInflatedContentView();
    }

    /**
     * Helper {@link IBasicViewSwitcher} in order to set a different view, or a different text, or change the
     * drawable of the empty or error views, or call {@link IBasicViewSwitcher#switchState(int)}
     * to change the displayed view according to {@link IBasicViewSwitcher.State}
     *
     * @return the switcher view implementation
     */
    protected IBasicViewSwitcher getBasicViewSwitcherView() {
        return mBasicViewSwitcherView;
    }
}
