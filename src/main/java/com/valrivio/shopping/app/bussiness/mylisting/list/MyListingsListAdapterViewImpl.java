/*
 * Shows the seller's listings in a RecyclerView with pull-to-refresh, and passes each row action
 * to a list presenter. Pause, end and delete first ask for confirmation in a dialog, relist goes
 * through a fee dialog, and activate starts at once. Once the action is confirmed, the presenter
 * is called and a blocking progress dialog opens. The presenter later answers through
 * stateChangeResult or showErrorDialogWithSolution, and both of these close that dialog. mDialog
 * is shared by these paths, and showProgress and dismissProgressDialog keep at most one progress
 * dialog open.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.seller.MyListingPatchBody;
import com.valrivio.shopping.app.api.response.models.errors.ErrorCaseForbidden;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingStateChange;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsProductStats;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;
import com.valrivio.shopping.app.base.types.IMyProduct;
import com.valrivio.shopping.app.bussiness.web.BasicUrlWebActivity;
import com.valrivio.shopping.app.utils.ValriVioToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the list presenter and as the adapter's delegate for taps on a row's
 * buttons.
 */
public class MyListingsListAdapterViewImpl
        extends BasePaginationAdapterView<IMyProduct,MyListingsListAdapter>
        implements MyListingsListAdapter.Delegate, IMyListingsListView<IMyProduct> {

    @BindView(R.id.mylistings_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.my_listings_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Every refresh and row callback calls through this field, so setMyProductListPresenter must
     * run before the first swipe or tap.
     */
    private IMyListingsListPresenter mProductListPresenter;
    /**
     * Holds the progress dialog while a state change runs; null means none is showing.
     */
    private ProgressDialog mDialog;
    private Activity mAct;


    public MyListingsListAdapterViewImpl(Activity act, MyListingsListAdapter adapter,
            View rootView, RecyclerView.LayoutManager layoutManager) {
        super(adapter);
        mAct = act;
        // Binding has to come before the lines below, since it fills mRecyclerView and
        // mRefreshLayout from rootView.
        ButterKnife.bind(this, rootView);
        getAdapter().setMyProductDelegate(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // With change animations off, rows that are updated in place, such as by updateItemsInList
        // or a statistics update, are redrawn without a cross-fade.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(defaultItemAnimator);

        mRefreshLayout.setColorSchemeResources(R.color.red_300);

        // The spinner stays visible until the presenter calls hideRefreshIndicator.
        mRefreshLayout.setOnRefreshListener(
                () -> {
                    mProductListPresenter.refreshData();
                }
        );
    }

    @Override
    public void setMyProductListPresenter(IMyListingsListPresenter presenter) {
        mProductListPresenter = presenter;
    }

    @Override
    public void onProductClick(MyListingListItemViewHolder viewHolder) {
        MyListing product = getAdapter().getContentItemFromHolder(viewHolder).getMyProduct();
        mProductListPresenter.onProductClick(product);
    }

    @Override
    public void onRelist(MyListingListItemViewHolder viewHolder) {
        // The action is tracked before the dialog opens, so it is recorded even when the user
        // backs out.
        mProductListPresenter.trackStateChangeAction("relist");
        MyListing product = getAdapter().getContentItemFromHolder(viewHolder).getMyProduct();
        // The presenter call and progress dialog run only once the fee dialog calls back, and
        // autoRenew is the choice it passes.
        MyListingsFeeDialog.createWithByProduct(getActivity(), product, (autoRenew)->{
            mProductListPresenter.publishOrRelist(product, autoRenew);
            showProgress();
        });
    }

    @Override
    public void onActivate(MyListingListItemViewHolder viewHolder) {
        mProductListPresenter.trackStateChangeAction("activate");
        MyListing product = getAdapter().getContentItemFromHolder(viewHolder).getMyProduct();
        // Activation needs no confirmation, so the request and progress dialog start right away.
        mProductListPresenter.stateChange(MyListingPatchBody.StateChange.Activate, product);
        showProgress();
    }

    @Override
    public void onPause(MyListingListItemViewHolder viewHolder) {
        mProductListPresenter.trackStateChangeAction("deactivate");
        MyListing product = getAdapter().getContentItemFromHolder(viewHolder).getMyProduct();
        // The state change is sent only after the user confirms in showStateChangeDialog.
        showStateChangeDialog(MyListingPatchBody.StateChange.Deactivate, product);
    }

    @Override
    public void onEnd(MyListingListItemViewHolder viewHolder) {
        mProductListPresenter.trackStateChangeAction("end");
        MyListing product = getAdapter().getContentItemFromHolder(viewHolder).getMyProduct();
        showStateChangeDialog(MyListingPatchBody.StateChange.End, product);
    }

    @Override
    public void onDelete(MyListingListItemViewHolder viewHolder) {
        mProductListPresenter.trackStateChangeAction("delete");
        MyListing product = getAdapter().getContentItemFromHolder(viewHolder).getMyProduct();
        showStateChangeDialog(MyListingPatchBody.StateChange.Delete, product);
    }

    /**
     * Receives the presenter's answer to a state change. The progress dialog closes first in every
     * case. On success, if stillInFilteredList returns false for the new state, the changed
     * entries are removed from both the adapter and the presenter; if it returns true, they are
     * updated in place. On failure, only a generic toast is shown.
     */
    @Override
    public void stateChangeResult(MyListingPatchBody.StateChange objectState, boolean success,
            MyListing changedProduct, List<MyListingStateChange> relevantStateChanges) {

        dismissProgressDialog();
        if (success) {
            // The adapter methods take the entries as a plain ArrayList, so the list is copied
            // into one.
            ArrayList products = new ArrayList<>(relevantStateChanges);
            if(!mProductListPresenter.stillInFilteredList(objectState)) {
                ((MyListingsListAdapter) getAdapter()).removeItems(products);
                mProductListPresenter.removeItem(relevantStateChanges);
            }else{
                ((MyListingsListAdapter) getAdapter()).updateItemsInList(products);
            }
        } else {
            showError();
        }
    }

    /**
     * Shows the generic error text as a toast, used when no details are available.
     */
    private void showError() {
        ValriVioToast.showToast(getActivity(),
                getActivity().getResources().getString(R.string.default_general_error));
    }

    /**
     * Does nothing when no dialog is open. Clearing the field lets the next showProgress open a
     * new dialog.
     */
    private void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


    // ----------------------------------------------------------------------------------------
    // Public Methods
    // ----------------------------------------------------------------------------------------
    @Override
    public void showTotalAmount(int count) {
        getAdapter().showTotalAmount(count);
    }

    @Override
    public void hideRefreshIndicator() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorDialogWithSolution(ErrorCaseForbidden error) {
        // Any running progress dialog is closed before an error is shown.
        dismissProgressDialog();

        // A null error falls back to the toast. Otherwise an alert shows the error text, and its
        // continue button opens a web page with authentication built from the same error.
        if (error == null) {
            showError();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.default_general_error)
                    .setMessage(error.getErrorString())
                    .setPositiveButton(R.string.dialog_error_continue, (dialog, which) -> {
                        getActivity().startActivity(
                                BasicUrlWebActivity.showWebViewWithAuth(getActivity(), error));
                    })
                    .show();
        }
    }

    @Override
    public void updateProductStatistics(long id, MyListingsProductStats statistic, int loadingState) {
        // The adapter updates the row for product id with these statistics and the given loading
        // state.
        getAdapter().updateStatisticsForProduct(id, statistic, loadingState);
    }

    // ----------------------------------------------------------------------------------------
    // Private Methods
    // ----------------------------------------------------------------------------------------
    private void showStateChangeDialog(MyListingPatchBody.StateChange stateChange,
                                       MyListing product) {
        // The title, message and confirm label come from the StateChange constant. Cancel only
        // closes the dialog, while confirm sends the change and shows progress.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DWAlertDialog)
                .setTitle(stateChange.mTitle)
                .setMessage(stateChange.mBody)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(stateChange.mPositiveButton,
                        (dialog2, which) -> {
                            mProductListPresenter.stateChange(stateChange, product);
                            showProgress();
                        })
                        .create();
        // The dialog must be shown before getButton is called, since AlertDialog creates its
        // buttons only when it is shown.
        dialog.show();

        // Only the delete confirmation gets a red confirm button.
        if (stateChange == MyListingPatchBody.StateChange.Delete) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    ResourcesCompat.getColor(
                            getActivity().getResources(),
                            R.color.red_300,
                            null
                    )
            );

        }
    }

    /**
     * Returns the activity passed to the constructor, which every dialog and toast here uses.
     */
    private Activity getActivity() {
        return mAct;
    }

    /**
     * Checking for null keeps a second confirmation from stacking another dialog. The dialog is
     * indeterminate and cannot be cancelled, so it stays up until dismissProgressDialog runs.
     */
    private void showProgress() {
        if (mDialog == null) {
            mDialog = ProgressDialog.show(getActivity(), null,
                    getActivity().getString(R.string.dialog_progress_msg), true,
                    false);
        }
    }
}
