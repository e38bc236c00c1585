/*
 * Drives the loading, content, error, not-logged-in and empty screens held in one ViewAnimator,
 * whose child index equals the IBasicViewSwitcher state constant. The constructor binds the views
 * with ButterKnife and inflates the content layout. Callers then set texts and drawables through
 * setEmptyViews and setErrorView; their drawables are applied only when switchState later selects
 * that screen. Clicks on the error, empty and not-logged-in views go through onRetryClick to the
 * presenter given by setPresenter, and onRetryClick drops them while none is set.
 */
package com.valrivio.shopping.app.base.dataview;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;

import static com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter.*;

public class BasicViewSwitcherImpl implements IBasicViewSwitcher {
    @BindView(R.id.content_loading_error_viewanimator)
    ViewAnimator mViewAnimator;

    @BindView(R.id.view_content)
    ViewGroup mContentViewGroup;

    @BindView(R.id.view_empty)
    ViewGroup mEmptyViewGroup;

    @BindView(R.id.view_no_logged_in)
    ViewGroup mNotLoggedIn;

    @BindView(R.id.view_default_not_logged_in_image)
    View mNotLoggedInImage;

    @BindView(R.id.view_error)
    ViewGroup mErrorViewGroup;

    @BindView(R.id.view_loginwithfacebook_button)
    Button mLoginWithFacebookButton;

    private BasicViewSwitcherPresenter mPresenter;
    /**
     * Checked by onRetryClick before a tap on the error container is forwarded. setErrorView
     * overwrites it separately from whether the error retry button is shown.
     */
    private boolean mWithRetry = true;
    private int mErrorViewDrawableId = R.drawable.empty_error;
    /**
     * NO_DRAWABLE_ID makes switchState leave the empty screen's image as the layout defines it,
     * until setEmptyViews stores a drawable here.
     */
    private int mEmptyViewDrawableId = NO_DRAWABLE_ID;
    private static final int NO_DRAWABLE_ID = -1;

    private final View mInflatedContentView;

    private BasicViewSwitcherImpl(View basicViewSwitcherView, @LayoutRes int contentLayout, @LayoutRes int emptyViewLayout, @LayoutRes int notLoggedInViewLayout, int displayedChild) {
        ButterKnife.bind(this, basicViewSwitcherView);

        // View.inflate with a non-null root attaches the layout and returns that root, so
        // mInflatedContentView is mContentViewGroup with the content layout inside it.
        mInflatedContentView = View.inflate(basicViewSwitcherView.getContext(), contentLayout, mContentViewGroup);

        boolean needsReBind = false;
        // Replacing a default layout leaves the bound fields and click listeners pointing at
        // removed views, so each replacement sets needsReBind.
        if (emptyViewLayout != DEFAULT_EMPTY_VIEW) {
            mEmptyViewGroup.removeAllViews();

            View.inflate(basicViewSwitcherView.getContext(), emptyViewLayout, mEmptyViewGroup);
            needsReBind = true;
        }

        if (notLoggedInViewLayout != LOGIN_VIEW_DEFAULT) {
            mNotLoggedIn.removeAllViews();

            View.inflate(basicViewSwitcherView.getContext(), notLoggedInViewLayout, mNotLoggedIn);
            needsReBind = true;
        }

        if (needsReBind) {
            // Binding again points the fields and listeners at the new views. Every view id the
            // binding requires must still be found under the root, or the binding throws.
            ButterKnife.bind(this, basicViewSwitcherView);
        }

        // The state value is used directly as the child index, so the switcher layout must order
        // its children as loading 0, error 1, content 2, not logged in 3 and empty 4.
        mViewAnimator.setDisplayedChild(displayedChild);
    }

    /**
     * This constructor always keeps the default empty layout and starts on STATE_LOADING. Passing
     * LOGIN_VIEW_DEFAULT also keeps the default not-logged-in layout, so no second binding
     * happens.
     */
    public BasicViewSwitcherImpl(View basicViewSwitcherView, @LayoutRes int contentLayout, @LayoutRes int notLoggedInViewLayout) {
        this(basicViewSwitcherView, contentLayout, IBasicViewSwitcher.DEFAULT_EMPTY_VIEW, notLoggedInViewLayout, STATE_LOADING);
    }

    @OnClick({R.id.view_default_error_container, R.id.view_empty, R.id.view_login_button, R.id.view_register_button, R.id.view_loginwithfacebook_button})
    void onRetryClick(View view) {
        // Without a presenter every tap is ignored. A tap on the error container is forwarded only
        // while mWithRetry is true, a tap on the whole empty group sends EMPTY_VIEW_ACTION, and
        // each of the three not-logged-in buttons sends its own NOT_LOGGED_IN_* type.
        if (mPresenter != null) {
            switch (view.getId()) {
                case R.id.view_default_error_container:
                    if (mWithRetry) {
                        mPresenter.onViewSwitcherAction(ERROR_VIEW_ACTION);
                    }
                    break;
                case R.id.view_empty:
                    mPresenter.onViewSwitcherAction(EMPTY_VIEW_ACTION);
                    break;
                case R.id.view_loginwithfacebook_button:
                    mPresenter.onNotLoggedInTypeClicked(NOT_LOGGED_IN_FACEBOOK);
                    break;
                case R.id.view_login_button:
                    mPresenter.onNotLoggedInTypeClicked(NOT_LOGGED_IN_LOGIN);
                    break;
                case R.id.view_register_button:
                    mPresenter.onNotLoggedInTypeClicked(NOT_LOGGED_IN_REGISTER);
                    break;
            }
        }
    }

    @Override
    public void switchState(int targetState) {
        // Only the target screen's image is set, and the other two screens' images are cleared.
        // The empty screen is handled only once setEmptyViews has stored a drawable; with
        // NO_DRAWABLE_ID, and for loading or content, no image is touched. Example: STATE_ERROR
        // with the defaults shows empty_error and blanks the empty and not-logged-in images.
        if (targetState == STATE_EMPTY && mEmptyViewDrawableId != NO_DRAWABLE_ID) {
            setImageRes(R.id.view_default_empty_image, mEmptyViewDrawableId, mEmptyViewGroup, false);
            setImageRes(R.id.view_default_error_image, 0, mErrorViewGroup, true);
            setImageRes(R.id.view_default_not_logged_in_image, 0, mNotLoggedIn, true);
        } else if (targetState == STATE_ERROR) {
            setImageRes(R.id.view_default_error_image, mErrorViewDrawableId, mErrorViewGroup, false);
            setImageRes(R.id.view_default_empty_image, 0, mEmptyViewGroup, true);
            setImageRes(R.id.view_default_not_logged_in_image, 0, mNotLoggedIn, true);
        } else if (targetState == STATE_NOT_LOGGED_IN) {
            setImageRes(R.id.view_default_not_logged_in_image, R.drawable.empty_login, mNotLoggedIn, false);
            setImageRes(R.id.view_default_error_image, 0, mErrorViewGroup, true);
            setImageRes(R.id.view_default_empty_image, 0, mEmptyViewGroup, true);
        }
        // Skipping an unchanged index avoids calling setDisplayedChild again for the screen that
        // is already shown.
        if (mViewAnimator.getDisplayedChild() != targetState) {
            mViewAnimator.setDisplayedChild(targetState);
        }
    }


    @Override
    public void setPresenter(BasicViewSwitcherPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setEmptyViews(@StringRes int emptyText, @DrawableRes int drawableRes, boolean canRetry, @StringRes int retryButtonText) {
        TextView emptyTextView = ButterKnife.findById(mEmptyViewGroup, R.id.view_default_empty_text);
        if (emptyTextView != null) {
            emptyTextView.setText(emptyText);
        }
        // Only stored here; the image is applied on the next switchState(STATE_EMPTY).
        mEmptyViewDrawableId = drawableRes;

        Button emptyButton = ButterKnife.findById(mEmptyViewGroup, R.id.view_default_empty_button);
        if (emptyButton != null) {
            emptyButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
            if (canRetry) {
                // Unlike onRetryClick, this listener uses mPresenter without checking it, so
                // setPresenter must be called before the button can be tapped.
                emptyButton.setOnClickListener(view -> mPresenter.onViewSwitcherAction(EMPTY_VIEW_ACTION));
                emptyButton.setText(retryButtonText);
            }
        }
    }

    @Override
    public void setEmptyViews(int headerText, int emptyText, int drawableRes, boolean canRetry, int iconButton, int retryButtonText) {
        // Reuses the shorter overload for the text, drawable and retry button, then adds the
        // header and a start icon on that same button.
        setEmptyViews(emptyText, drawableRes, canRetry, retryButtonText);

        TextView emptyTextHeaderView = ButterKnife.findById(mEmptyViewGroup, R.id.view_default_empty_text_header);
        if (emptyTextHeaderView != null) {
            emptyTextHeaderView.setVisibility(View.VISIBLE);
            emptyTextHeaderView.setText(headerText);
        }

        Button emptyButton = ButterKnife.findById(mEmptyViewGroup, R.id.view_default_empty_button);
        // This button lookup has no null check, so the empty layout must contain
        // view_default_empty_button. The padding dimension is truncated to whole pixels.
        emptyButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(emptyButton.getContext(), iconButton), null, null, null);
        emptyButton.setCompoundDrawablePadding((int) emptyButton.getContext().getResources().getDimension(R.dimen.margin_8));
    }

    @Override
    public void setLoggedOutText(@StringRes int text) {
        TextView loggedOutTextView = ButterKnife.findById(mNotLoggedIn, R.id.not_logged_in_message_textview);
        if (loggedOutTextView != null) {
            loggedOutTextView.setText(text);
        }
    }

    @Override
    public void setErrorView(@StringRes int errorText, @DrawableRes int drawableRes, boolean canRetry, @StringRes int retryButtonText, boolean withRetry) {
        // withRetry controls taps on the whole error container, while canRetry controls only the
        // error button's visibility and listener, so the two can differ.
        mWithRetry = withRetry;
        TextView errorTextView = ButterKnife.findById(mErrorViewGroup, R.id.view_default_error_text);
        if (errorTextView != null) {
            errorTextView.setText(errorText);
        }
        // Like the empty drawable, this is applied only on the next switchState(STATE_ERROR).
        mErrorViewDrawableId = drawableRes;

        Button errorButton = ButterKnife.findById(mErrorViewGroup, R.id.view_default_error_button);
        if (errorButton != null) {
            errorButton.setVisibility(canRetry ? View.VISIBLE : View.GONE);
            if (canRetry) {
                errorButton.setOnClickListener(view -> mPresenter.onViewSwitcherAction(ERROR_VIEW_ACTION));
                errorButton.setText(retryButtonText);
            }
        }
    }

    /**
     * With clear set to true, the drawable argument is ignored and the image is emptied. A group
     * that lacks the ImageView id is skipped.
     */
    private void setImageRes(@IdRes int imageViewId, @DrawableRes int drawable, ViewGroup groupView, boolean clear) {
        ImageView imageView = ButterKnife.findById(groupView, imageViewId);

        if (imageView != null) {
            if (!clear) {
                imageView.setImageResource(drawable);
            } else {
                imageView.setImageBitmap(null);
            }
        }
    }

    public View getInflatedContentView() {
        return mInflatedContentView;
    }
}
