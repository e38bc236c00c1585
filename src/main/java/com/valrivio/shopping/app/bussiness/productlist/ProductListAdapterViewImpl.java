/*
 * Connects ProductListAdapter to the presenter. As the adapter's Delegate it receives clicks and
 * pin actions. It puts pin actions into an in-progress UI state and forwards them to
 * IProductListPresenter. Presenter results such as pin state, total amount, promotion and success
 * feedback are applied back onto the adapter or shown in a Snackbar. When a board has to be
 * chosen, a bottom sheet is shown first, and its callback re-enters pinOnBoard or moveProductPin.
 * setProductListPresenter must be called before any item event, because every forward goes through
 * mProductListPresenter.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.list.BasePaginationAdapterView;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.bussiness.pinboard.pinonboard.PinOnBoardBottomSheetDialog;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

/**
 * The View-Implementation, which is used by ProductListAdapter.
 */
public class ProductListAdapterViewImpl extends BasePaginationAdapterView<IProduct, ProductListAdapter>
        implements IProductListView<IProduct>, ProductListAdapter.Delegate {

    @BindView(R.id.mylistings_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.product_list_coordinator)
    CoordinatorLayout mCoordinatorLayout;

    private Snackbar mSnackbar;
    private IProductListPresenter mProductListPresenter;

    /**
     * The board this list is shown on, or null. It is the target for direct pins, and it
     * suppresses success feedback when set.
     */
    private final Pinboard mPinboard;
    private final FragmentManager mChildFragmentManager;
    private PinOnBoardBottomSheetDialog mBottomSheetDialog;

    /**
     * @param adapter the Adapter this View should use
     * @param view the View to hold the items
     * @param layoutManager the layout-manager to use
     * @param fragmentManager the fragment-manager to use
     * @param presenterProvider the presenter provider to use
     * @param pinnedBoard the board the list is shown on, or null
     */
    public ProductListAdapterViewImpl(final ProductListAdapter adapter, 
                                      final View view,
                                      final RecyclerView.LayoutManager layoutManager,
                                      final FragmentManager fragmentManager,
                                      final IPresenterProvider presenterProvider,
                                      @Nullable final Pinboard pinnedBoard) {
        super(adapter);
        // Must run before mRecyclerView and mCoordinatorLayout are used below; until then both
        // fields are null.
        ButterKnife.bind(this, view);
        mPinboard = pinnedBoard;

        // From here on, item events raised by the adapter's view holders arrive in this object's
        // Delegate methods.
        getAdapter().setProductDelegate(this);

        mChildFragmentManager = fragmentManager;

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        final DefaultItemAnimator animator = new DefaultItemAnimator();
        // With change animations off, the notifyItemChanged calls made after pin or count updates
        // rebind the item in place instead of cross-fading it.
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);

        // The cast requires the RecyclerView to be a direct child of a CoordinatorLayout;
        // otherwise construction fails with ClassCastException.
        mBottomSheetDialog = PinOnBoardBottomSheetDialog
                .Companion.createInstance((CoordinatorLayout.LayoutParams) mRecyclerView.getLayoutParams(), presenterProvider,
                        new PinOnBoardBottomSheetDialog.PinboardChosenCallback() {
                            @Override
                            public void onPinboardForMovingProductChosen(@NotNull RecyclerView.ViewHolder holder, @NotNull Pinboard chosenPinboard, @Nullable Pinboard fromPinboard) {
                                moveProductPin(holder, chosenPinboard, fromPinboard);
                            }

                            @Override
                            public void onPinboardChosen(@NotNull final RecyclerView.ViewHolder holder, final Pinboard chosenPinboard) {
                                // A board picked for a new pin always pins (true), whatever the
                                // switch state was.
                                pinOnBoard(holder, chosenPinboard, true);
                            }

                            @Override
                            public void onNoPinboardChosen(@NotNull final RecyclerView.ViewHolder holder) {
                                //get Product and set pinning progess state
                                final Product product = getAdapter().getContentItemFromHolder(holder).getProduct();
                                // Nothing was pinned, so only the in-progress indicator is cleared
                                // and the holder redrawn. The presenter is not told.
                                product.setPinningProgressState(PinHandler.PINNING_STATE_NOT_PINNING);
                                final ProductPinHandler.IPinState iPinState = (ProductPinHandler.IPinState) holder;
                                iPinState.showPinState(product);
                            }
                        });


        // Called during construction, so an override must not depend on fields of a subclass,
        // which are not yet initialized.
        if (isScrollEventEnabled()) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    onScrollEvent(dx, dy);
                }
            });
        }
    }

    private void moveProductPin(final RecyclerView.ViewHolder holder, final Pinboard toBoard, final Pinboard fromBoard) {
        //get Product and set pinning progess state
        final Product product = getAdapter().getContentItemFromHolder(holder).getProduct();
        // The progress state is set on the shared Product before the presenter call, so the holder
        // shows progress at once. It stays until the presenter calls updateProductPinState.
        product.setPinningProgressState(PinHandler.PINNING_STATE_IN_PROGRESS);
        final ProductPinHandler.IPinState iPinState = (ProductPinHandler.IPinState) holder;
        iPinState.showPinState(product);

        Timber.d("Move product pin for Holder: %s + Product: %s + fromBoard: %s + toBoard: %s",
                holder, product.getId(), fromBoard.getId(), toBoard.getId());

        // The adapter position is read at call time and is passed along with the product.
        mProductListPresenter.onMoveProductPin(product, toBoard, fromBoard, holder.getAdapterPosition());
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Can be overridden over child class to support scroll events on the RecyclerView.
     */
    protected boolean isScrollEventEnabled() {
        return false;
    }

    /**
     * Override this method to get informed about a scroll-event.
     * @param x horizontal scroll
     * @param y vertical scroll
     */
    protected void onScrollEvent(final int x, final int y) {
        // nothing by default. could be overridden by child classes.
    }

    @Override
    public void onProductClick(final RecyclerView.ViewHolder listItemViewHolder) {
        // The promotion is read from the adapter at click time, so a promotion set after binding
        // still applies.
        final IProduct listItem = getAdapter().getContentItemFromHolder(listItemViewHolder);
        final InspirationSourceDetails gaPromotion = getAdapter().getGaPromotion();

        Timber.d("onProductClick: Holder %s + Product %s", listItemViewHolder, listItem.getId());
        mProductListPresenter.onItemClicked(listItem, listItemViewHolder.getAdapterPosition(), gaPromotion);
    }

    @Override
    public void onShopClick(final RecyclerView.ViewHolder listItemViewHolder) {
        final IProduct listItem = getAdapter().getContentItemFromHolder(listItemViewHolder);

        Timber.d("onShopClick: Holder %s + Product %s", listItemViewHolder, listItem.getId());
        mProductListPresenter.onShopClicked(listItem, listItemViewHolder.getAdapterPosition());
    }

    @Override
    public void onMoveProductPin(final ProductListItemViewHolder listItemViewHolder, final boolean newState,
                                 final Pinboard pinboardToMoveToPin) {
        Timber.d("onShopClick: Holder %s + Product %s", listItemViewHolder,
                getAdapter().getContentItemFromHolder(listItemViewHolder).getId());
        // newState is not used here. The given board is passed to the sheet, and the user's choice
        // comes back through onPinboardForMovingProductChosen.
        mBottomSheetDialog.showForMoveProduct(mChildFragmentManager, listItemViewHolder, pinboardToMoveToPin);
    }

    @Override
    public void onProductPin(final RecyclerView.ViewHolder listItemViewHolder, final boolean newPinState, final boolean chooseBoard) {
        // When a board must be chosen, the pin happens later, through onPinboardChosen. Otherwise
        // the pin goes straight to mPinboard, which may be null, with the switch's new state.
        if (chooseBoard) {
            mBottomSheetDialog.showForHolder(mChildFragmentManager, listItemViewHolder);
        } else {
            pinOnBoard(listItemViewHolder, mPinboard, newPinState);
        }
    }

    private void pinOnBoard(final RecyclerView.ViewHolder listItemViewHolder, final Pinboard board, final boolean pin) {
        //get Product and set pinning progess state
        final Product product = getAdapter().getContentItemFromHolder(listItemViewHolder).getProduct();
        product.setPinningProgressState(PinHandler.PINNING_STATE_IN_PROGRESS);
        // The holder must implement ProductPinHandler.IPinState; product list item holders reach
        // here through the adapter's pin subscription.
        final ProductPinHandler.IPinState iPinState = (ProductPinHandler.IPinState) listItemViewHolder;
        iPinState.showPinState(product);

        Timber.d("Holder: %s + Product: %s + Pinned: %s", listItemViewHolder, product.getId(), pin);
        mProductListPresenter.onItemPinned(product, board, pin, listItemViewHolder.getAdapterPosition());
    }

    @Override
    public void setProductListPresenter(final IProductListPresenter productListPresenter) {
        mProductListPresenter = productListPresenter;
    }

    @Override
    public void updateProductPinState(final long productId,
                                  final boolean pinState,
                                  final boolean pinningInProgress) {
        // A product id not found in the adapter's list is ignored by the adapter.
        getAdapter().updateProductPinState(productId, pinState, pinningInProgress);
    }

    @Override
    public void setPromotionOnAdapter(final InspirationSourceDetails promotion) {
        getAdapter().setGaPromotion(promotion);
    }

    @Override
    public void showTotalAmount(final int amount) {
        getAdapter().showTotalAmount(amount);
    }

    @Override
    public void showPinningSuccessFeedback(final Pinboard chosenBoard) {
        // ignore when presented already on a board
        if (mPinboard != null) {
            return;
        }

        // Only one Snackbar is kept: a still-visible earlier one is dismissed before mSnackbar is
        // overwritten.
        dismissSnackBar();
        final Context context = mCoordinatorLayout.getContext();
        // For example, label "Saved to" and board "Kitchen" give "Saved to Kitchen".
        final String coloredText = context.getString(R.string.saved_to_label) + ' ' + chosenBoard.getName();

        mSnackbar = Snackbar.make(mCoordinatorLayout, coloredText, Snackbar.LENGTH_LONG);
        mSnackbar.setActionTextColor(ResourcesCompat.getColor(context.getResources(), R.color.blue_300, null));
        // The action label is upper-cased with the default locale. Tapping it asks the presenter
        // to open the chosen board.
        mSnackbar.setAction(context.getString(R.string.show_pinboard_action_label).toUpperCase(),
                view -> mProductListPresenter.showPinboard(chosenBoard));
        mSnackbar.show();
    }

    private void dismissSnackBar() {
        if (mSnackbar != null && mSnackbar.isShown()) {
            mSnackbar.dismiss();
        }
    }
}
