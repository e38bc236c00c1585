/*
 * Renders one of the seller's listings as a list row and exposes its taps as Rx observables for
 * others to subscribe to. showMyProduct fills the texts, image and state colour, enables only the
 * state-change actions that fit the listing's state, and wires the statistics button. Statistics
 * are fetched on demand through the optional presenter. Their loading state lives on the MyListing
 * itself, so calling showMyProduct again with the updated listing moves an open popup on.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingState;
import com.valrivio.shopping.app.api.response.models.pdp.BackendKeyValueMapping;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

import timber.log.Timber;

public class MyListingListItemViewHolder extends RecyclerView.ViewHolder {
	// Statistics loading states as stored on MyListing
	private static final int LOADING_STATUS_NO = 0;
	private static final int LOADING_STATUS_IN_PROGRESS = 1;
	private static final int LOADING_STATUS_FINISHED = 2;
	private static final int LOADING_STATUS_ERROR = 3;

	@BindView(R.id.my_productlistitem_product_viewgroup) View mProductContainerView;
	@BindView(R.id.my_productlistitem_imageview) ImageView mProductImage;
	@BindView(R.id.my_productlistitem_title_textview) TextView mProductTitle;
	@BindView(R.id.my_productlistitem_quantity_price_textview) TextView mQuantitiyPriceTextView;
	@BindView(R.id.my_productlistitem_valid_until_textview) TextView mValidTextView;
	@BindView(R.id.my_productlistitem_created_textview) TextView mCreatedTextView;
	@BindView(R.id.my_productlistitem_state_textview) TextView mStatusTextView;
	@BindView(R.id.my_productlistitem_action_relist_view) TextView mStatusChangeRelistTextView;
	@BindView(R.id.my_productlistitem_action_activate_view) TextView mStatusChangeActivateTextView;
	@BindView(R.id.my_productlistitem_action_pause_view) TextView mStatusChangePauseTextView;
	@BindView(R.id.my_productlistitem_action_end_view) TextView mStatusChangeEndTextView;
	@BindView(R.id.my_productlistitem_action_delete_view) TextView mStatusChangeDeleteTextView;
	@BindView(R.id.my_productlistitem_statistics_button) View mProductStatisticsButton;
	@BindView(R.id.my_productlist_popup_progress) View mStatisticsProgress;
	/**
	 * Set only while a statistics popup exists; the dismiss listener clears it, and
	 * updateStatistics does nothing while it is null.
	 */
	private ListPopupWindow mPopupWindow = null;
	/**
	 * May be null; the statistics button is then hidden, so onStatisticsClicked, which calls it
	 * unchecked, cannot be reached by a tap.
	 */
	private final IMyListingsStatisticsPresenter mPresenter;

	public MyListingListItemViewHolder(final View itemView, @Nullable IMyListingsStatisticsPresenter presenter) {
		super(itemView);

		ButterKnife.bind(this, itemView);
		mPresenter = presenter;
	}

	/**
	 * Expects a listing with a non-null state, because the state's colour and string resource are
	 * read unguarded. Each call subscribes to the statistics button's clicks for this listing,
	 * then replays the current statistics state into an open popup.
	 */
	public void showMyProduct(final MyListing myListing) {
		PictureUtilsKt.showImage(this.getContext(), this.mProductImage, myListing.getListImage(), R.drawable.ic_placeholder);
		this.mProductTitle.setText(myListing.getTitle());
		this.mQuantitiyPriceTextView.setText(myListing.getQuantitiyPriceText());
		@StringRes final int validUntilRes = getValidUntilStringRes(myListing);
		this.mValidTextView.setText(getContext().getString(validUntilRes, myListing.getValidUntilText()));
		this.mCreatedTextView.setText(this.getContext().getString(R.string.my_listings_created_at, myListing.getCreatedAtText()));
		this.mStatusTextView.setTextColor(BackendKeyValueMapping.getMyProductsStatusColor(this.getContext(), myListing.getState()));
		this.mStatusTextView.setText(myListing.getState().fStringRes);

		this.setButtonsBasedOnState(myListing.getState());

		this.getProductStatiscticsObs()
				.subscribe(
						aVoid -> onStatisticsClicked(myListing),
						throwable -> Timber.e(throwable, "OnProductStatisticsClicked"));

		updateStatistics(myListing);
		mProductStatisticsButton.setVisibility(mPresenter == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * Ended listings show their date as "ended on"; every other state formats the same date as
	 * "valid until".
	 */
	private static int getValidUntilStringRes(MyListing myListing) {
		if (myListing.getState() == MyListingState.ENDED) {
			return R.string.my_listings_ended_on;
		}
		return R.string.my_listings_valid_until;
	}

	public Observable<Void> getRelistObs() {
		return RxView.clicks(this.mStatusChangeRelistTextView);
	}

	public Observable<Void> getActivateObs() {
		return RxView.clicks(this.mStatusChangeActivateTextView);
	}

	public Observable<Void> getPauseObs() {
		return RxView.clicks(this.mStatusChangePauseTextView);
	}

	public Observable<Void> getEndObs() {
		return RxView.clicks(this.mStatusChangeEndTextView);
	}

	public Observable<Void> getDeleteObs() {
		return RxView.clicks(this.mStatusChangeDeleteTextView);
	}

	/**
	 * Taps on the row container or on the image both count as opening the product, so one
	 * subscriber handles either.
	 */
	public Observable<Void> getProductObs() {
		return Observable.merge(RxView.clicks(this.mProductContainerView), RxView.clicks(this.mProductImage));
	}

	public Observable<Void> getProductStatiscticsObs() {
		return RxView.clicks(this.mProductStatisticsButton);
	}

	public Context getContext() {
		return this.itemView.getContext();
	}

	/**
	 * Creates the modal popup anchored to the statistics button on the first tap. For example, a
	 * tap in state 0 requests the fetch, tracks the click and sets state 1. updateStatistics then
	 * shows the spinner and disables the button, so no second request is sent.
	 */
	private void onStatisticsClicked(MyListing myListing) {
		if (mPopupWindow == null) {
			mPopupWindow = new ListPopupWindow(getContext());

			mPopupWindow.setAnchorView(mProductStatisticsButton);
			mPopupWindow.setModal(true);
			// Dropping the reference on dismiss makes the next tap build a fresh popup and lets
			// updateStatistics skip rows whose popup is closed.
			mPopupWindow.setOnDismissListener(() -> mPopupWindow = null);
		}

		// Only state 0 starts a request; any other state is just shown again by updateStatistics
		// below.
		if (myListing.getStatisticsLoadingState() == LOADING_STATUS_NO) {
			mPresenter.fetchProductStatistics(myListing.getId());
			mPresenter.trackStatisticsClick();
			myListing.setStatisticsLoadingState(LOADING_STATUS_IN_PROGRESS);
		}

		updateStatistics(myListing);
	}

	private void updateStatistics(MyListing myListing) {
		if (mPopupWindow == null) {
			return;
		}

		// State 1 shows progress. State 2 hands the fetched stats and the statistics button's
		// width to a new adapter, then shows the popup. Values outside 0 to 3 match no case and
		// change nothing.
		switch (myListing.getStatisticsLoadingState()) {
			case LOADING_STATUS_NO:
				updateStatisticsLoadingIndicator(false);
				break;
			case LOADING_STATUS_IN_PROGRESS:
				updateStatisticsLoadingIndicator(true);
				break;
			case LOADING_STATUS_FINISHED:
				mPopupWindow.setAdapter(new MyListingsStatisticsPopupAdapter(getContext(),
						R.layout.view_statistics_popup, mPopupWindow,
						mProductStatisticsButton.getWidth(),
						myListing.getProductStats()));
				updateStatisticsLoadingIndicator(false);
				mPopupWindow.show();
				break;
			case LOADING_STATUS_ERROR:
				//Enable button again so that user can try again
				myListing.setStatisticsLoadingState(LOADING_STATUS_NO);
				updateStatisticsLoadingIndicator(false);
				// Because the state was reset to 0 above, the next tap sends a fresh fetch.
				ValriVioToast.showToast(getContext(), getContext().getString(R.string.loading_statistics_error_msg));
				break;
		}
	}

	/**
	 * The spinner and the button are kept opposite: while loading, the button is disabled, so taps
	 * cannot stack requests.
	 */
	private void updateStatisticsLoadingIndicator(boolean isLoading) {
		mStatisticsProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		mProductStatisticsButton.setEnabled(!isLoading);
	}

	/**
	 * Enables only the actions valid for each state. Active listings can be relisted, paused or
	 * ended, and paused ones activated or ended. Ended ones can be relisted or deleted, and an
	 * unknown state allows none.
	 */
	private void setButtonsBasedOnState(MyListingState state) {
		switch (state) {
			case ACTIVATED:
				mStatusChangeRelistTextView.setEnabled(true);
				mStatusChangeActivateTextView.setEnabled(false);
				mStatusChangePauseTextView.setEnabled(true);
				mStatusChangeEndTextView.setEnabled(true);
				mStatusChangeDeleteTextView.setEnabled(false);
				break;
			case UNKNWON:
				mStatusChangeRelistTextView.setEnabled(false);
				mStatusChangeActivateTextView.setEnabled(false);
				mStatusChangePauseTextView.setEnabled(false);
				mStatusChangeEndTextView.setEnabled(false);
				mStatusChangeDeleteTextView.setEnabled(false);
				break;
			case PAUSED:
				mStatusChangeRelistTextView.setEnabled(false);
				mStatusChangeActivateTextView.setEnabled(true);
				mStatusChangePauseTextView.setEnabled(false);
				mStatusChangeEndTextView.setEnabled(true);
				mStatusChangeDeleteTextView.setEnabled(false);
				break;
			case ENDED:
				mStatusChangeRelistTextView.setEnabled(true);
				mStatusChangeActivateTextView.setEnabled(false);
				mStatusChangePauseTextView.setEnabled(false);
				mStatusChangeEndTextView.setEnabled(false);
				mStatusChangeDeleteTextView.setEnabled(true);
				break;
			default:
				break;
		}
	}
}
