/*
 * Alert dialog that loads the relisting fees for one MyListing, shows them as a single row, and
 * reports the user's auto-renew choice through OnFeesAccepted. createWithByProduct builds the
 * dialog, wires the positive button to the dialog itself, and builds a view switcher whose content
 * layout holds the radio group and the row container, then shows it. show() starts the fee
 * request, composed through IOToMain. onResult either fills the row and enables OK, or switches to
 * the error view, whose retry action loads again. The subscriptions collected in mSub are
 * cancelled when the dialog leaves the window.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.mylisting.Fee;
import com.valrivio.shopping.app.api.response.models.mylisting.ListingFees;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherImpl;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherPresenter;
import com.valrivio.shopping.app.base.dataview.IBasicViewSwitcher;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

/**
 * Dialog who shows Relisting Fees for a MyListing
 */
public class MyListingsFeeDialog extends AlertDialog implements DialogInterface.OnClickListener, BasicViewSwitcherPresenter {

    /**
     * Bound against the switcher's content view in createAndSetView; only getAutoReNewSelected
     * reads it.
     */
    @BindView(R.id.my_listings_fees_auto_renew_radiogroup)
    RadioGroup mAutoRelistRadioGroup;

    /**
     * Receives the fee row built in setContentFees; rows are only ever appended to it.
     */
    @BindView(R.id.my_listings_fees_products_container)
    ViewGroup mContentItemsViewGroup;

    private final MyListing mMyListing;
    private BasicViewSwitcherImpl mBasicViewSwitcherView;
    /**
     * Holds every fee request; each retry adds another subscription here instead of replacing the
     * old one.
     */
    private CompositeSubscription mSub = Subscriptions.from(Subscriptions.empty());
    /**
     * Set by createWithByProduct and called without a null check, so it must be assigned before
     * the positive button can be pressed.
     */
    OnFeesAccepted mCallback;

    /**
     * Private, so dialogs are built only through createWithByProduct, which sets up the button,
     * callback and view that show() relies on.
     */
    private MyListingsFeeDialog(@NonNull final Context context, final MyListing product) {
        super(context, R.style.DWAlertDialog);
        mMyListing = product;
    }

    /**
     * Order matters: the view switcher must exist before show(), because show() immediately calls
     * startLoadingFees, which switches its state.
     */
    public static void createWithByProduct(final Context context, final MyListing product, OnFeesAccepted callback) {
        MyListingsFeeDialog dialog = new MyListingsFeeDialog(context, product);

        // The dialog is its own click listener; onClick turns the positive press into the
        // callback.
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.my_listings_fees_ok_button_text), dialog);
        dialog.setTitle(R.string.my_listings_fees_title);

        dialog.mCallback = callback;
        dialog.createAndSetView();

        dialog.show();
    }

    @Override
    public void show() {
        // super.show() must come first, because AlertDialog creates its buttons only when it is
        // shown, and startLoadingFees disables the positive button.
        super.show();
        startLoadingFees();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a request still in flight so its result doesn't update views of a dialog that is
        // no longer attached.
        mSub.unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewSwitcherAction(int tag) {
        // Only the error view's action is handled, and it restarts the whole load; any other tag
        // is ignored.
        switch (tag) {
            // error state: retry
            case BasicViewSwitcherPresenter.ERROR_VIEW_ACTION: {
                startLoadingFees();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onNotLoggedInTypeClicked(final int tag) {
        // Shows a not-logged-in toast and closes the dialog, since the fees can't be shown.
        ValriVioToast.showToast(getContext(), getContext().getString(R.string.not_logged_in_msg));
        dismiss();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                // Passes true only when the auto-renew radio button is checked.
                mCallback.onAccepted(getAutoReNewSelected());
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void startLoadingFees() {
        // OK stays disabled until a successful response arrives, so the user can't accept fees
        // that aren't shown yet; it stays disabled after an error.
        getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        // 0 = loading state
        mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_LOADING);

        final ValriVioRequester valriVioRequester = BaseApplication.getDiComponent(getContext()).getValriVioRequester();
        // The request takes a list of listing ids, but here it always holds exactly one: this
        // dialog's listing.
        final List<Long> listingsList = new ArrayList<>();
        listingsList.add(mMyListing.getId());

        mSub.add(valriVioRequester.getRelistingFees(listingsList)
                .compose(new IOToMain<>())
                .subscribe(this::onResult, this::onError));
    }

    /**
     * A response without a success status code shows the error view, just as a thrown error does;
     * only a successful body reaches setContentFees.
     */
    private void onResult(Response<List<ListingFees>> response) {
        if(response.isSuccessful()) {
            setContentFees(response.body());
            getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            // 2 = content state
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_CONTENT);
        } else {
            // 1 = error state
            mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
        }
    }

    /**
     * Expects a non-empty list and shows only its first entry. The row is inflated without
     * attaching and then added by hand, so it takes the container's layout params.
     */
    private void setContentFees(final List<ListingFees> listingFeesList) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_listing_product, mContentItemsViewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        itemViewHolder.setData(listingFeesList.get(0), mMyListing);
        mContentItemsViewGroup.addView(itemViewHolder.getView());
    }

    /**
     * Covers failures where no response arrives. The error is logged and the error view is shown,
     * and its retry goes through onViewSwitcherAction.
     */
    private void onError(final Throwable e) {
        Timber.e(e, "onError");
        mBasicViewSwitcherView.switchState(IBasicViewSwitcher.STATE_ERROR);
    }

    /**
     * The fee layout is the switcher's content view, so the fields are bound against that inflated
     * view rather than the dialog window, which has no content yet. The switcher's root is what
     * becomes the dialog's view.
     */
    private void createAndSetView() {
        final View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_basic_view_switcher, null, false);
        mBasicViewSwitcherView = new BasicViewSwitcherImpl(contentView, R.layout.dialog_my_listings_fees,
                R.layout.view_not_logged_in_view);
        mBasicViewSwitcherView.setPresenter(this);
        ButterKnife.bind(this, mBasicViewSwitcherView.getInflatedContentView());
        setView(contentView);
    }

    private boolean getAutoReNewSelected() {
       // If no button is checked, getCheckedRadioButtonId returns -1, so the result is false.
       return mAutoRelistRadioGroup.getCheckedRadioButtonId() == R.id.my_listings_fees_auto_renew_radio_button;
    }

    public interface OnFeesAccepted {
        void onAccepted(boolean isAutoReNew);
    }

    /**
     * A plain holder for the one inflated fee row; it is not a RecyclerView holder.
     */
    public static class ItemViewHolder {

        @BindView(R.id.my_listings_fees_item_image)
        ImageView mProductImageView;
        @BindView(R.id.my_listings_fees_item_title)
        TextView mProductTitleTextView;
        @BindView(R.id.my_listings_fees_item_listing_container)
        View mListingFeesView;
        @BindView(R.id.my_listings_fees_item_category_container)
        View mAdditionalCatFeesView;
        @BindView(R.id.my_listings_fees_item_listing_title)
        TextView mListingFeesTitleTextView;
        @BindView(R.id.my_listings_fees_item_listing_amount)
        TextView mListingFeesTextView;
        @BindView(R.id.my_listings_fees_item_category_amount)
        TextView mAddCatFeesTextView;
        @BindView(R.id.my_listings_fees_item_total_price)
        TextView mTotalPrice;

        private final View mView;

        public ItemViewHolder(final View view) {
            mView = view;
            ButterKnife.bind(this, view);
        }

        public void setData(final ListingFees fees, final MyListing myListing) {
            PictureUtilsKt.showImage(mView.getContext(), mProductImageView, myListing.getListImage(), R.drawable.ic_placeholder);

            mProductTitleTextView.setText(myListing.getTitle());
            final String feesStringMask = getView().getResources().getString(R.string.relisting_fees_price);
            final String freeTextString = getView().getResources().getString(R.string.my_listings_free);

            Fee listingFee = fees.getAllFees().getListingFee();
            // A positive listing fee fills the mask with the quantity and the base price label,
            // and shows the total; for example, quantity 3 gives a title carrying "3" and the base
            // price. A zero total still fills the mask with the quantity, but with an empty price,
            // and shows the free text.
            if(listingFee.getTotal().getCents() > 0) {
                String listingFeePriceString = listingFee.getBase().priceAsLabel();
                String feesTitle = String.format(feesStringMask,
                        String.valueOf(listingFee.getQuantitiy()), listingFeePriceString);
                mListingFeesTitleTextView.setText(feesTitle);
                mListingFeesTextView.setText(listingFee.getTotal().priceAsLabel());
            } else {
                String feesTitle = String.format(feesStringMask,
                        String.valueOf(listingFee.getQuantitiy()), "");
                mListingFeesTitleTextView.setText(feesTitle);
                mListingFeesTextView.setText(freeTextString);
            }

            Fee additionalFees = fees.getAllFees().getAdditionalCategoryFee();
            // The category row is only ever made visible here. When the fee is zero, it keeps
            // whatever visibility the layout gives it.
            if(additionalFees.getTotal().getCents() > 0) {
                mAdditionalCatFeesView.setVisibility(View.VISIBLE);
                mAddCatFeesTextView.setText(additionalFees.getTotal().priceAsLabel());
            }

            // A grand total of zero or less shows the free text instead of a price label.
            if(fees.getTotal().getCents() > 0) {
                mTotalPrice.setText(fees.getTotal().priceAsLabel());
            } else {
                mTotalPrice.setText(freeTextString);
            }
        }

        public View getView() {
            return mView;
        }
    }
}
