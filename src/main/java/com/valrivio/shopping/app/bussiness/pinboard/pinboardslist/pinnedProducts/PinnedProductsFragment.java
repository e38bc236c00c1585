/*
 * Shows the products pinned to one pinboard in a staggered grid with pull-to-refresh, and lets the
 * user rename or delete that pinboard from the toolbar. The pinboard comes from the fragment
 * arguments. onViewCreated builds the adapter, the list presenter and the pinboard-management
 * presenter around it, then either restores saved state or fetches the first page. Rename and
 * delete go through the management presenter and come back through the callbacks here, which
 * update the toolbar, track the action and set the activity result. Page content survives
 * recreation through TempStorage, while the pinboard and pin list travel in the saved bundle.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.pinnedProducts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.toolbar.ToolbarInfo;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.DeletePinboardDialog;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.EditPinboardDialog;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.IPinboardManagementView;
import com.valrivio.shopping.app.bussiness.pinboard.pinboardslist.PinboardManagementPresenter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapter;
import com.valrivio.shopping.app.bussiness.productlist.ProductListAdapterViewImpl;
import com.valrivio.shopping.app.bussiness.searchresults.results.resultslist.TempStorage;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.ListUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.parceler.Parcels;

import timber.log.Timber;

public class PinnedProductsFragment extends BasicViewSwitcherFragment implements IPinnedProductsView, IPinboardManagementView {
    /**
     * Key for the wrapped Pinboard, used both in the fragment arguments and in saved state.
     */
    public static final String PINBOARD_KEY = "PINBOARD_KEY";
    public static final String CONSECUTIVE_PINS_LIST_KEY = "CONSECUTIVE_PINS_LIST_KEY";
    /**
     * The result intent carries the pinboard under the deleted or the updated key, and another
     * pinboard's id under the third key when one is given.
     */
    public static final String PINBOARD_DELETED_KEY = "PINBOARD_DELETED_KEY";
    public static final String PINBOARD_UPDATED_KEY = "PINBOARD_UPDATED_KEY";
    public static final String OTHER_PINBOARD_UPDATED_KEY = "OTHER_PINBOARD_UPDATED_KEY";

    private PinboardManagementPresenter mPinboardManagementPresenter;
    private PinnedProductsPresenter mPresenter;
    /**
     * Set each time the delete dialog is shown; the delete callbacks below dereference it, so they
     * rely on that dialog having been shown first.
     */
    private DeletePinboardDialog mDeletePinboardDialog;
    /**
     * Set by showEditPinboardDialog; onPinboardEdited and showEditPinboardError read it and need
     * that call to have run.
     */
    private EditPinboardDialog mEditPinboardDialog;

    @BindView(R.id.pinboard_refreshlayout) SwipeRefreshLayout mRefreshLayout;

    /**
     * Taken from the arguments in onViewCreated; the toolbar title and the tracking calls use this
     * instance.
     */
    private Pinboard mPinboard;

    @NonNull
    @Override
    public String getScreenName() {
        return "Pinboard";
    }

    public static PinnedProductsFragment newInstance(Pinboard pinboard) {
        PinnedProductsFragment fragment = new PinnedProductsFragment();
        Bundle args = new Bundle();
        args.putParcelable(PINBOARD_KEY, Parcels.wrap(pinboard));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_pinned_products;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);

        ButterKnife.bind(this, view);
        // Throws unless the fragment was created through newInstance.
        mPinboard = checkAndGetArguments();
        configureToolbar(mPinboard);

        // The lambda reads mPresenter only when a refresh happens, so it can be registered before
        // mPresenter is assigned below.
        mRefreshLayout.setOnRefreshListener(() -> mPresenter.refreshData());
        mRefreshLayout.setColorSchemeResources(R.color.red_300);

        // The column count comes from a resource, so it can vary by configuration; moving items
        // between spans lets the grid fill gaps left by items of uneven height.
        int columnCount = getResources().getInteger(R.integer.nr_columns_pinboard);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

        ProductListAdapter adapter = new ProductListAdapter(
                "ProductImpressionScreenView",
                "EecPinBoard",
                mPinboard);

        ProductListAdapterViewImpl productAdapterView = new ProductListAdapterViewImpl(
                adapter, getContentView(), layoutManager, getChildFragmentManager(), this, mPinboard);

        // Built before mPresenter; the fragment fills two of its roles, and user actions are
        // persisted through the app's DI component.
        mPinboardManagementPresenter = new PinboardManagementPresenter(
                this, this, BaseApplication.getDiComponent(getContext()).getUserActionsPersister());

        mPresenter = new PinnedProductsPresenter(this, this, productAdapterView, getBasicViewSwitcherView(), mPinboard);

        // onSaveInstanceState writes INSTANCE_KEY only when some items had loaded, so a screen
        // saved with an empty list fetches its first page again instead of restoring.
        if (savedState != null && savedState.containsKey(TempStorage.INSTANCE_KEY)) {
            restoreState(savedState);
        } else {
            mPresenter.fetchNextPage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_main_delete:
                mPinboardManagementPresenter.onDeletePinboard(mPinboard);
                break;
            case R.id.menu_main_edit:
                mPinboardManagementPresenter.onEditPinboard(mPinboard);
                break;
            default:
                break;
        }
        // Handled items also fall through to super, and the caller sees super's return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showDeletePinboardDialog(@NotNull Pinboard pinboard) {
        // Confirming the dialog passes the chosen id to doDeletePinboard on the management
        // presenter.
        mDeletePinboardDialog = DeletePinboardDialog.Companion.createDialog(getContext(),
                pinboard, pinboardId -> {
                    mPinboardManagementPresenter.doDeletePinboard(pinboardId);
                });
        mDeletePinboardDialog.show();
    }

    @Override
    public void showDeletePinboardError() {
        // Dismisses only while the dialog is showing; the error toast appears either way.
        if (mDeletePinboardDialog.isShowing()) {
            mDeletePinboardDialog.dismiss();
        }
        ValriVioToast.showToast(getContext(), R.string.pinboard_delete_error);
    }

    @Override
    public void onPinboardDeleted(long pinboardId) {
        if (mDeletePinboardDialog.isShowing()) {
            mDeletePinboardDialog.dismiss();
        }

        // Tracking uses this fragment's pinboard name and id, not the id passed in.
        getTrackingHandler().trackPinboardDeleted(getScreenName(), mPinboard.getName(),
                mPinboard.getId());
        // The result is set before finish so the calling activity receives it.
        setActivityResult(true /*is Deleted*/, null /*other Pinboard Id*/);
        getActivity().finish();
    }

    @Override
    public void onPinboardEdited(@NotNull Pinboard pinboard) {
        if (mEditPinboardDialog.isShowing()) {
            mEditPinboardDialog.dismiss();
        }

        // mPinboard is the same object the presenter, the adapter and the arguments hold, so
        // renaming it carries the new name to the title, the result intent, the saved state and
        // the search.
        mPinboard.setName(pinboard.getName());
        // Redraws the toolbar so the title shows the new name.
        configureToolbar(mPinboard);

        // The screen name is passed as a literal here, equal to the value of getScreenName.
        getTrackingHandler().trackPinboardUpdated("Pinboard", pinboard.getName(), pinboard.getId());
        // Marks the pinboard as updated; a later delete on this screen replaces this result with
        // the deleted one.
        setActivityResult(false /*is Deleted*/, null /*other Pinboard Id*/);
    }

    @Override
    public void showEditPinboardError(@Nullable MessageValidationError error) {
        // Inline feedback needs both an open dialog and a validation error. Otherwise, for example
        // when the error is null, a generic retry toast appears and an open dialog stays as it is.
        if (mEditPinboardDialog.isShowing() && error != null) {
            mEditPinboardDialog.showValidationError(error.getNameError());
        } else {
            ValriVioToast.showToast(getContext(), R.string.default_request_error_retry);
        }
    }

    @Override
    public void showEditPinboardDialog(@NotNull Pinboard pinboard) {
        mEditPinboardDialog = EditPinboardDialog.Companion.createDialog(getContext(),
                pinboard, (pinId, name) -> {
                    mPinboardManagementPresenter.doEditPinboard(pinId, name);
                    return null;
                });
        mEditPinboardDialog.show();
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        // Only SHOW_SHOP is consumed here: the event is cast to ShopEvent and the shop's details
        // open with the FROM_HOME origin. Every other type goes to super.
        switch (event.getType()) {
            case SHOW_SHOP:
                Timber.d("onHandleNavigationEvent: ShopEvent received");
                ShopEvent shopEvent = (ShopEvent) event;
                startActivity(DetailsActivity.createFromShopDomain(getContext(), shopEvent.getShopDomain(), DetailsActivity.FROM_HOME));
                return true;
            default:
                break;
        }
        return super.onHandleNavigationEvent(event);
    }

    /**
     * Reads the current toolbar info, turns on shadow, cart, edit and delete, sets the title and
     * pushes it back. Runs on view creation and again after a rename.
     */
    private void configureToolbar(Pinboard pinboard) {
        ToolbarInfo toolbarInfo = getToolbarConfigurator().getCurrentToolbarInfo();
        toolbarInfo.setBottomShadowVisible(true);
        toolbarInfo.setCartIconVisible(true);
        toolbarInfo.setEditVisible(true);
        toolbarInfo.setDeleteVisible(true);
        toolbarInfo.setTitle(pinboard.getName());
        getToolbarConfigurator().onChildToolbarInfoChanged(toolbarInfo);
    }

    /**
     * newInstance is the only place the pinboard is set, so a missing argument throws rather than
     * returning null.
     */
    private Pinboard checkAndGetArguments() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(PINBOARD_KEY)) {
            return Parcels.unwrap(args.getParcelable(PINBOARD_KEY));
        } else {
            throw new IllegalArgumentException("PinnedProductsFragment must be instantiated with PinboardId");
        }
    }

    /**
     * Both keys are required; if the pinboard key is absent, nothing is restored and no page is
     * fetched either, because onViewCreated already took this path.
     */
    private void restoreState(Bundle savedState) {
        if (savedState.containsKey(TempStorage.INSTANCE_KEY) &&
                savedState.containsKey(PINBOARD_KEY)) {
            // The cast relies on onSaveInstanceState having stored a SavedState under this key.
            BasePaginationPresenter.SavedState currentState = (BasePaginationPresenter.SavedState) TempStorage.getInstance().getByKey(savedState.getString(TempStorage.INSTANCE_KEY));
            Pinboard pinboard =  Parcels.unwrap(savedState.getParcelable(PINBOARD_KEY));
            // Pinboard and pin list come from the bundle, while the page content comes from
            // TempStorage.
            List<ConsecutivePinParams> consecutivePins =  Parcels.unwrap(savedState.getParcelable(CONSECUTIVE_PINS_LIST_KEY));
            mPresenter.restoreSavedState(pinboard, consecutivePins, currentState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        BasePaginationPresenter.SavedState saveableState = mPresenter.getStateToSave();
        // The presenter's pinboard and pin list are saved on every call, even when no items have
        // loaded.
        outState.putParcelable(PINBOARD_KEY, Parcels.wrap(mPresenter.getPinboard()));
        outState.putParcelable(CONSECUTIVE_PINS_LIST_KEY, Parcels.wrap(mPresenter.getConsecutivePinParamsList()));
        if (!ListUtils.isEmpty(saveableState.mContentList)) {
            // Some items were retrieved before the state was saved
            String instanceKey = toString();
            outState.putString(TempStorage.INSTANCE_KEY, instanceKey);
            TempStorage.getInstance().setData(instanceKey, saveableState);
        }
    }

    @Override
    public void hideRefreshIndicator() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setActivityResult(boolean isPinboardDeleted, Long pinnedToPinboardId) {
        // Chooses the deleted or updated key for the wrapped pinboard; the extra id is added only
        // when non-null, so (false, null) yields just the updated pinboard.
        Intent intent = new Intent();
        intent.putExtra((isPinboardDeleted ? PINBOARD_DELETED_KEY : PINBOARD_UPDATED_KEY),
                Parcels.wrap(mPresenter.getPinboard()));
        if (pinnedToPinboardId != null) {
            intent.putExtra(OTHER_PINBOARD_UPDATED_KEY, pinnedToPinboardId);
        }
        // RESULT_FIRST_USER marks a custom result; each call replaces the result intent set before
        // it.
        getActivity().setResult(Activity.RESULT_FIRST_USER, intent);
    }
}
