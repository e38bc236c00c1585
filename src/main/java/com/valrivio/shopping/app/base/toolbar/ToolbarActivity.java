/*
 * Base screen that hosts a shared toolbar layout, inflates a subclass's content into it, and
 * drives the toolbar from one ToolbarInfo. At creation the info is reset and configured by the
 * subclass, a ToolbarPresenter is built, and updateToolbar applies the info to the navigation
 * icon, title, search bar, shadow, progress bar and options menu. Callers may later push partial
 * settings through onChildToolbarInfoChanged, which merges them into the same info and reapplies
 * it. Search bar, cart and search item input goes to the presenter, which answers through the
 * ToolbarView methods or with navigation events handled in onHandleNavigationEvent.
 */
package com.valrivio.shopping.app.base.toolbar;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseActivity;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ShowOrderDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShowPurchaseDetailsEvent;
import com.valrivio.shopping.app.utils.MenuUtils;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Subscription;

import timber.log.Timber;

public abstract class ToolbarActivity extends BaseActivity implements IToolbarConfigurator, ToolbarView {

    /**
     * Returned by getContentLayoutResId when the subclass supplies no content layout; onCreate
     * then leaves the content container as the main layout defines it.
     */
    protected static final int NO_LAYOUT = 0;

    ViewGroup mContentViewGroup;

    Toolbar mToolbar;

    ViewGroup mSearchContainerViewGroup;

    EditText mSearchEditText;

    ImageButton mSearchDeleteImageButton;

    /**
     * May be null when a layout from getMainLayoutResId lacks it; updateToolbar skips the shadow
     * then.
     */
    View mBottomShadowView;

    /**
     * May be null like the shadow view; updateToolbar skips it then.
     */
    ProgressBar mBottomProgessBar;

    /**
     * The inflated content layout, null when getContentLayoutResId returns NO_LAYOUT.
     */
    View mContentView;
    /**
     * The one settings object: it is configured, merged into and read in place, and
     * getCurrentToolbarInfo hands it out without copying.
     */
    protected final ToolbarInfo mToolbarInfo = new ToolbarInfo();
    ToolbarPresenter mPresenter;
    /**
     * Current text-change subscription, replaced on each updateToolbar call.
     */
    Subscription mSearchTextSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The main layout must provide the toolbar, search container, search field and delete
        // button, which later code uses without null checks; the shadow and progress bar may be
        // absent.
        setContentView(getMainLayoutResId());

        mContentViewGroup = ButterKnife.findById(this, R.id.toolbar_content_viewgroup);
        mToolbar = ButterKnife.findById(this, R.id.toolbar);
        mSearchContainerViewGroup = ButterKnife.findById(this, R.id.toolbar_search_container_viewgroup);
        mSearchEditText = ButterKnife.findById(this, R.id.toolbar_search_edittext);
        mSearchDeleteImageButton = ButterKnife.findById(this, R.id.toolbar_search_delete_imagebutton);
        mBottomShadowView = ButterKnife.findById(this, R.id.toolbar_bottom_shadow_view);
        mBottomProgessBar = ButterKnife.findById(this, R.id.toolbar_progressbar);

        if (getContentLayoutResId() != NO_LAYOUT) {
            // Drops whatever the container holds in the main layout, then inflates with the
            // container as parent but unattached so its layout params apply, and adds the view
            // once.
            mContentViewGroup.removeAllViews();
            mContentView = LayoutInflater.from(this).inflate(getContentLayoutResId(), mContentViewGroup, false);
            mContentViewGroup.addView(mContentView);

            // Binds subclass fields before any toolbar configuration runs.
            bindContentView(mContentView);
        }

        setSupportActionBar(mToolbar);

        // The presenter is built before notifyToolbarInfoChanged because updateToolbar subscribes
        // to text changes and RxTextView emits the current text at once, calling mPresenter
        // synchronously; the menu also reads the cart count from it.
        onConfigureToolbarInfo(mToolbarInfo);
        mPresenter = new ToolbarPresenter(this, BaseApplication.getDiComponent(this).getCartManager(), this);
        notifyToolbarInfoChanged();
    }

    @LayoutRes
    protected abstract int getContentLayoutResId();

    /**
     * Binds the subclass's annotated views inside the content view; called only when a content
     * layout was inflated.
     */
    protected void bindContentView(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * Override to use another main layout; it must carry the ids looked up in onCreate.
     */
    @LayoutRes
    protected int getMainLayoutResId() {
        return R.layout.activity_toolbar;
    }

    /**
     * Resets and reconfigures the info in place, discarding merged values, without redrawing;
     * notifyToolbarInfoChanged must follow to apply it.
     */
    protected void invalidateToolbarInfo() {
        onConfigureToolbarInfo(mToolbarInfo);
    }

    /**
     * Copies the fields the caller set into this activity's info (see mergeWithToolbarInfo) and
     * reapplies the toolbar when the merge reports a change.
     */
    public void onChildToolbarInfoChanged(@NonNull ToolbarInfo childToolbarInfo) {
        boolean changed = mToolbarInfo.mergeWithToolbarInfo(childToolbarInfo);
        if (changed) {
            notifyToolbarInfoChanged();
        }
    }

    /**
     * Returns the live object, so a caller's changes take effect on the next
     * notifyToolbarInfoChanged.
     */
    public ToolbarInfo getCurrentToolbarInfo() {
        return mToolbarInfo;
    }

    @Override
    public IToolbarConfigurator getToolbarConfigurator() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt on each invalidateOptionsMenu, reading item visibility from the info flags each
        // time.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_main_search);
        menuItem.setVisible(mToolbarInfo.isSearchIconVisible());
        if (mToolbarInfo.isSearchIconVisible()) {
            menuItem.setIcon(R.drawable.ic_search);
        }

        menuItem = menu.findItem(R.id.menu_main_cart);
        menuItem.setVisible(mToolbarInfo.isCartIconVisible());
        if (mToolbarInfo.isCartIconVisible()) {
            // The cart item uses a custom action view showing the count, so its click is wired
            // here; clicks on action views do not reach onOptionsItemSelected.
            MenuUtils
                    .configureCartActionView(menuItem, mPresenter.getCartItemsCount())
                    .setOnClickListener(view -> mPresenter.onCartButtonClicked());
        }

        // Share, info, edit and delete are only shown or hidden here; selecting them falls through
        // onOptionsItemSelected to the superclass.
        menuItem = menu.findItem(R.id.menu_main_share);
        menuItem.setVisible(mToolbarInfo.isShareIconVisible());

        menuItem = menu.findItem(R.id.menu_main_info);
        menuItem.setVisible(mToolbarInfo.isInfoIconVisible());

        menu.findItem(R.id.menu_main_edit).setVisible(mToolbarInfo.isEditVisible());
        menu.findItem(R.id.menu_main_delete).setVisible(mToolbarInfo.isDeleteVisible());
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_search:
                mPresenter.onSearchButtonClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCartItemsCountChanged(Integer cartItemsCount) {
        // The count argument is unused; rebuilding the menu reads the count from the presenter
        // instead.
        invalidateOptionsMenu();
    }

    @Override
    public void setDeleteButtonVisible(boolean visible) {
        // Needs focus as well as the flag: visible true while the field is unfocused still gives
        // INVISIBLE, which keeps the button's layout space.
        mSearchDeleteImageButton.setVisibility(getSearchEditText().isFocused() && visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void clearSearchText() {
        // Clearing fires the text-change subscription with an empty string, which makes the
        // presenter hide the delete button.
        mSearchEditText.setText(null);
    }

    // TODO: add generics to avoid casting
    @Override
    public boolean onHandleNavigationEvent(NavigationEvent eventInterface) {

        // Each case casts the event to the class its type implies, so a type paired with another
        // class would throw ClassCastException; unlisted types, such as the presenter's login
        // request, go to BaseActivity.
        switch(eventInterface.getType()) {
            case SHOW_CART:
                startActivity(CartActivity.createStartIntent(this));
                return true;
            case SHOW_SEARCH_RESULTS:
                startActivity(SearchResultsActivity.createNoConfigurationIntent(this));
                return true;

            case SHOW_PURCHASE_DETAILS:
                startActivity(PurchaseDetailsActivity.createForPurchaseId(this, ((ShowPurchaseDetailsEvent)(eventInterface)).getPurchaseId()));
                return true;

            case SHOW_ORDER_DETAILS:
                startActivity(OrderDetailsActivity.createForOrderId(this, ((ShowOrderDetailsEvent)(eventInterface)).getId()));
                return true;
            default:
                return super.onHandleNavigationEvent(eventInterface);
        }
    }

    protected void notifyToolbarInfoChanged() {
        // Applies this activity's own info, which also holds any merged settings.
        updateToolbar(mToolbarInfo);
    }

    protected void onConfigureToolbarInfo(ToolbarInfo toolbarInfo) {
        // The base behavior resets every field to its default; overrides that skip this call leave
        // a new ToolbarInfo's Boolean fields null, and updateToolbar unboxes them.
        toolbarInfo.invalidate();
    }

    /**
     * Applies every setting on each call, so it may run repeatedly; listeners set here replace
     * earlier ones and the text subscription is swapped.
     */
    protected void updateToolbar(final ToolbarInfo toolbarInfo) {
        // NONE carries icon 0, equal to NO_RES, so it removes the navigation icon; the other types
        // set their drawable.
        if (toolbarInfo.getToolbarNavigationType().getIconRes() != ToolbarInfo.NO_RES) {
            mToolbar.setNavigationIcon(toolbarInfo.getToolbarNavigationType().getIconRes());
            mToolbar.setNavigationIcon(toolbarInfo.getToolbarNavigationType().getIconRes());
        } else {
            mToolbar.setNavigationIcon(null);
        }

        // The info's up listener runs first with a null view, then onUpButtonClicked runs
        // regardless, which finishes the activity unless overridden.
        mToolbar.setNavigationOnClickListener(view -> {
            if (toolbarInfo.getUpButtonClickListener() != null) {
                toolbarInfo.getUpButtonClickListener().onClick(null);
            }
            onUpButtonClicked();
        });

        // A title resource wins over a text title, and the activity title is kept in step with the
        // toolbar.
        if (toolbarInfo.getTitleRes() != ToolbarInfo.NO_RES) {
            mToolbar.setTitle(toolbarInfo.getTitleRes());
            setTitle(toolbarInfo.getTitleRes());
        } else {
            mToolbar.setTitle(toolbarInfo.getTitle());
            setTitle(toolbarInfo.getTitle());
        }

        mSearchContainerViewGroup.setVisibility(toolbarInfo.isSearchBarVisible() ? View.VISIBLE : View.GONE);

        // Clicking the field leads to search results only when the bar is clickable, the default
        // after invalidate.
        if (toolbarInfo.isSearchBarClickable()) {
            mSearchEditText.setOnClickListener(view -> mPresenter.onSearchEditClicked());
        }

        mSearchEditText.setFocusable(toolbarInfo.isSearchBarFocusable());
        // Without focusability the focus listener is removed, so onSearchBarFocusChanged runs only
        // for focusable bars.
        mSearchEditText.setOnFocusChangeListener(toolbarInfo.isSearchBarFocusable() ? this::onSearchBarFocusChanged : null);

        // With editor actions disabled no listener is set and the keyboard action gets default
        // handling.
        mSearchEditText.setOnEditorActionListener(toolbarInfo.isSearchBarEditorActionEnabled() ? this::onSearchBarEditorAction : null);

        // Unsubscribing first keeps repeated updateToolbar calls from stacking observers on the
        // same field.
        if (mSearchTextSubscription != null) {
            mSearchTextSubscription.unsubscribe();
        }
        // RxTextView emits the current text on subscribe and after each edit; each value updates
        // the delete button through the presenter, and errors are only logged.
        mSearchTextSubscription = RxTextView.textChanges(mSearchEditText)
                .subscribe(text ->
                                mPresenter.onSearchValueChanged(
                                        text.toString()
                                ),
                        throwable -> Timber.e(throwable, "onErrorSubscribedToSearchEditText")
                );

        mSearchDeleteImageButton.setOnClickListener(view -> mPresenter.onSearchDeleteClicked());

        // Animates only when visibility changes: a false flag while shown gives INVISIBLE and a
        // fade from alpha 1 to 0 over the short animation time; showing fades 0 to 1 over the
        // medium time.
        if (mBottomShadowView != null) {
            int newVisibility = toolbarInfo.isBottomShadowVisible() ? View.VISIBLE : View.INVISIBLE;
            if (newVisibility != mBottomShadowView.getVisibility()) {

                // Set before animating so the view rests in the new state once the animation ends.
                mBottomShadowView.setVisibility(newVisibility);

                float fromAlpha = (newVisibility == View.VISIBLE) ? 0 : 1;
                float toAlpha = (newVisibility == View.VISIBLE) ? 1 : 0;

                int animationTime;

                if (newVisibility == View.VISIBLE) {
                    animationTime = getResources().getInteger(android.R.integer.config_mediumAnimTime);
                } else {
                    animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
                }

                AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setDuration(animationTime);

                mBottomShadowView.startAnimation(animation);
            }
        }

        if (mBottomProgessBar != null) {
            mBottomProgessBar.setVisibility(toolbarInfo.isBottomProgressBarVisible() ? View.VISIBLE : View.GONE);
        }

        // Rebuilds the options menu so the icon flags just applied take effect.
        invalidateOptionsMenu();
    }

    protected boolean onSearchBarEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the editor action to default handling; subclasses override to act
        // on it.
        return false;
    }

    protected void onUpButtonClicked() {
        // Default up behavior closes this screen; called after any up listener from the info.
        finish();
    }

    protected void onSearchBarFocusChanged(View view, boolean hasFocus) {
        // Passes the current text so the presenter can require both focus and a non-empty query
        // for the delete button.
        mPresenter.onSearchFocusChanged(hasFocus, mSearchEditText.getText().toString());
    }

    public EditText getSearchEditText() {
        return mSearchEditText;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }
}
