/*
 * Shows the details of one order, identified by an id passed in the fragment arguments, and lets
 * the user move the order through its states and rate it. onViewCreated creates an
 * OrderDetailsPresenter that loads or restores the order and calls back into displayOrderDetails,
 * which rebuilds each on-screen section from an OrderDetails. State changes start from button
 * observables or dialogs, go through the presenter, and come back through
 * onOrderStatusChangeSuccessful or showStateChangeError, with a progress dialog shown in between.
 * After a successful change, the updated details are kept in mOrderDetailsUpdated, published as
 * the hosting activity's result, and saved and republished across recreation.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.response.models.common.OrderItem;
import com.valrivio.shopping.app.api.response.models.errors.ValriVioResponseErrors;
import com.valrivio.shopping.app.api.response.models.errors.MessageValidationError;
import com.valrivio.shopping.app.api.response.models.messages.OrderPurchaseStatus;
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.base.dataview.BasicViewSwitcherFragment;
import com.valrivio.shopping.app.base.types.IOrderPurchaseDetails;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseGiveRatingViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseSeeRatingViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseShippingViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseStatusViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.OrderPurchaseSummaryViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.PurchaseOrderItemViewHolder;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange.MarkAsSentActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange.MarkAsSentFragment;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange.MarkAsSentResultEvent;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.statechange.OrderStateChangeDialog;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.utils.ValriVioToast;

import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

import timber.log.Timber;

public class OrderDetailsFragment extends BasicViewSwitcherFragment implements IOrderDetailsView {

	/**
	 * The same tag is used to show the mark-as-sent dialog and to find it again in
	 * dismissMarkAsSentFragment, so both must stay in step.
	 */
	public static final String MARK_AS_SENT_FRAGMENT_TAG = "MARK_AS_SENT_FRAGMENT_TAG";

	/**
	 * Saved-state keys: the response key is only written alongside the details key, and
	 * onViewCreated reads them with the same nesting.
	 */
	private static final String STATE_ORDER_DETAILS = "STATE_ORDER_ID";
	private static final String STATE_STATE_CHANGE_RESPONSE = "STATE_STATE_CHANGE_RESPONSE";
	private static final String ARGS_ORDER_ID = "ARGS_ORDER_ID";

	/**
	 * Passed to startActivityForResult, but onActivityResult decides only by the result code and
	 * never checks this value.
	 */
	private static final int REQUEST_CODE_MARK_AS_SENT = 1;

	@BindView(R.id.orderpurchasedetails_items_layout)
	LinearLayout mItemsLayout;
	@BindView(R.id.cart_seller_discount_total_container)
	View mDiscountContainerView;
	@BindView(R.id.cart_seller_adjustment_total_container)
	View mAdjustmentContainerView;
	@BindView(R.id.cart_seller_discount_total)
	TextView mDiscountTextView;
	@BindView(R.id.cart_seller_shop_subtotal)
	TextView mShopSubtotalTextView;
	@BindView(R.id.cart_seller_shop_subtotal_title)
	TextView mShopSubtotalTitleTextView;
	@BindView(R.id.cart_seller_shipping_fees)
	TextView mShippingPriceTextView;
	@BindView(R.id.cart_seller_adjustment_title)
	TextView mSellerAdjustmentTitleTextView;
	@BindView(R.id.cart_seller_adjustment_total)
	TextView mSellerAdjustmentAmountTextView;
	@BindView(R.id.orderpurchasedetails_state_layout)
	ViewGroup mOrderDetailsStateLayout;
	@BindView(R.id.orderpurchasedetails_shipping_layout)
	ViewGroup mShippingLayout;
	@BindView(R.id.orderpurchasedetails_summary_layout)
	ViewGroup mSummaryLayout;
	@BindView(R.id.orderpurchasedetails_buyer_ratings_layout)
	ViewGroup mSellerRatingsLayout;
	@BindView(R.id.orderpurchasedetails_seller_ratings_layout)
	ViewGroup mBuyerRatingsLayout;
	@BindView(R.id.order_purchase_details_scroll_container)
	ScrollView mScrollContainer;

	/**
	 * Assigned in onViewCreated, so every method that uses it relies on the view having been
	 * created first.
	 */
	private OrderDetailsPresenter mPresenter;
	/**
	 * Latest details returned by a successful state change; while non-null, it is what
	 * setActivityResult hands back to the caller, and it is saved across recreation.
	 */
	private OrderDetails mOrderDetailsUpdated;
	/**
	 * Set only when a confirmed order without a seller rating is drawn; showSendRatingError uses
	 * it to clear the loading state.
	 */
	private OrderPurchaseGiveRatingViewHolder mOrderPurchaseGiveRatingViewHolder;

	/**
	 * Non-null exactly while a progress dialog is shown, which lets showProgressDialog avoid
	 * stacking a second dialog.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Storing the id in the arguments bundle lets it survive recreation, because onViewCreated
	 * reads it back from there rather than from a field.
	 */
	public static OrderDetailsFragment createWithOrderId(long id) {
		Bundle arguments = new Bundle();
		arguments.putLong(ARGS_ORDER_ID, id);

		OrderDetailsFragment fragment = new OrderDetailsFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Nothing is saved until the presenter holds details, so a recreated fragment without them
		// starts fresh.
		if (mPresenter.getOrderDetails() != null) {
			outState.putParcelable(STATE_ORDER_DETAILS, Parcels.wrap(mPresenter.getOrderDetails()));

			if (mOrderDetailsUpdated != null) {
				outState.putParcelable(STATE_STATE_CHANGE_RESPONSE, Parcels.wrap(mOrderDetailsUpdated));
			}
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		long orderId = getArguments().getLong(ARGS_ORDER_ID);
		mPresenter = new OrderDetailsPresenter(this, this, getBasicViewSwitcherView(), orderId);

		Timber.d("onViewCreated: OrderDetailsPresenter created with orderId %s", orderId);

		// Restores previously loaded details into the presenter. If a state change had already
		// happened, the result is set again, because a recreated activity is a new instance whose
		// result starts unset.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ORDER_DETAILS)) {
			OrderDetails orderDetails = Parcels.unwrap(savedInstanceState.getParcelable(STATE_ORDER_DETAILS));
			mPresenter.restoreState(orderDetails);

			if (savedInstanceState.containsKey(STATE_STATE_CHANGE_RESPONSE)) {
				mOrderDetailsUpdated = Parcels.unwrap(savedInstanceState.getParcelable(STATE_STATE_CHANGE_RESPONSE));
				setActivityResult();
			}
		}

		configureToolbar(orderId);

		OrdersInfoDialog.showForFirstTime(getContext());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Timber.d("onActivityResult: requestCode %s, resultCode %s, data %s", requestCode, resultCode, data);

		// Any result carrying the confirmed code triggers the call, whatever the request code was.
		// The copy flag and message from the result go to the presenter, and the progress dialog
		// stays up until success or error is reported.
		if (resultCode == MarkAsSentActivity.RESULT_CODE_MARK_AS_SENT_CONFIRMED) {
			boolean isCopyCheckedInResult = MarkAsSentActivity.isCopyCheckedInResult(data);
			String messageFromResult = MarkAsSentActivity.getMessageFromResult(data);
			mPresenter.markAsSent(isCopyCheckedInResult, messageFromResult);

			showProgressDialog();
		}
	}

	@Override
	public boolean onHandleNavigationEvent(NavigationEvent event) {
		// These events come from the child MarkAsSentFragment path. A result sends the request and
		// closes the dialog; a cancel only closes it; a wrong-account event shows a toast and
		// finishes the activity. Returning true marks the event as handled, and any other type
		// goes to the superclass.
		switch (event.getType()) {
			case MARK_AS_SENT_RESULT:
				MarkAsSentResultEvent markAsSentResultEvent = (MarkAsSentResultEvent) event;
				mPresenter.markAsSent(markAsSentResultEvent.isCopyForSellerChecked(), markAsSentResultEvent.getMessage());

				dismissMarkAsSentFragment();
				showProgressDialog();
				return true;
			case MARK_AS_SENT_CANCELED:
				dismissMarkAsSentFragment();
				return true;
			case WRONG_ACCOUNT:
				ValriVioToast.showToast(getContext(), R.string.default_wrong_account);
				getActivity().finish();
				return true;
		}
		return super.onHandleNavigationEvent(event);
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.fragment_orderpurchase_details;
	}

	@Override
	public String getScreenName() {
		return "OrderDetail";
	}

	@Override
	public void showStatusChangeDialog(OrderPurchaseStatus state) {
		// The state change and the progress dialog start only from the dialog's confirm callback,
		// so dismissing the dialog changes nothing.
		OrderStateChangeDialog.createByState(getContext(), state, dialog -> {
			mPresenter.changeStateSimple(state);
			showProgressDialog();
		});
	}

	@Override
	public void showMarkAsSentDialog(OrderPurchaseStatus status) {
		// A resource flag picks the path. The child dialog fragment reports back through
		// navigation events, and the separate activity reports back through onActivityResult; both
		// end in mPresenter.markAsSent.
		if (getResources().getBoolean(R.bool.show_as_dialog)) {
			MarkAsSentFragment fragment = MarkAsSentFragment.newInstance();
			fragment.show(getChildFragmentManager(), MARK_AS_SENT_FRAGMENT_TAG);
		} else {
			startActivityForResult(MarkAsSentActivity.createMarkAsSentIntent(getContext()), REQUEST_CODE_MARK_AS_SENT);
		}
	}

	@Override
	public void onOrderStatusChangeSuccessful(OrderDetails response) {
		// The progress dialog is hidden before redrawing, and the response is recorded as the
		// activity result only after it is displayed.
		hideProgressDialog();
		displayOrderDetails(response);
		setResult(response);
	}

	@Override
	public void setResult(OrderDetails orderDetails) {
		// Storing and publishing in one step keeps the activity result matching the newest details
		// each time.
		mOrderDetailsUpdated = orderDetails;
		setActivityResult();
	}

	@Override
	public void showStateChangeError() {
		// On failure the details on screen stay as they were; only the progress dialog is removed
		// and a general error toast is shown.
		hideProgressDialog();
		ValriVioToast.showToast(getActivity(), getString(R.string.default_general_error));
	}

	@Override
	public void showSendRatingError(@Nullable ValriVioResponseErrors errors) {
		// Checks run in a fixed order: a user-id error first, then a rating error, then the
		// comment error type. A comment type not matched by any case shows no toast.
		if (errors != null && errors.getValidationError() != null) {

			if (errors.getValidationError().getOnUserIdError() != null) {
				ValriVioToast.showToast(getContext(), R.string.rating_exists_error_msg);

				// Reloads the details so the section can be redrawn from the server's current
				// state.
				mPresenter.loadDetails();
			} else if (errors.getValidationError().getRatingError() != null) {
				ValriVioToast.showToast(getContext(), R.string.rating_stars_validation_error_msg);
			} else {
				String commentErrorType = MessageValidationError.getErrorType(errors.getValidationError().getCommentError());
				switch (commentErrorType) {
					case "blank": {
						ValriVioToast.showToast(getContext(), R.string.rating_comment_blank_error_msg);
						break;
					}
					case "": {
						ValriVioToast.showToast(getContext(), R.string.rating_comment_invalid_error_msg);
						break;
					}
					case "too_long": {
						ValriVioToast.showToast(getContext(), getString(R.string.rating_comment_too_long_error_msg));
						break;
					}
					case "too_short": {
						ValriVioToast.showToast(getContext(), getString(R.string.rating_comment_too_short_error_msg));
						break;
					}
				}
			}
		} else {
			ValriVioToast.showToast(getContext(), R.string.default_request_error_retry);
		}

		// Runs for every branch, undoing the loading state that was set when the rating was sent.
		mOrderPurchaseGiveRatingViewHolder.updateLoadingState(false);
	}

	@Override
	public void displayOrderDetails(OrderDetails orderDetails) {
		// Each section clears its own container before inflating, so repeated calls, such as after
		// a state change, replace views instead of piling them up.
		LayoutInflater inflater = LayoutInflater.from(getContext());

		displayOrderState(inflater, orderDetails);
		displayOrderSummary(inflater, orderDetails);
		displayShipping(inflater, orderDetails);
		displayOrderedProducts(orderDetails);
		displayOrderedProductsFooter(orderDetails);

		displaySellerRating(inflater, orderDetails);
		displayBuyerRating(inflater, orderDetails);
	}

	private void configureToolbar(long orderId) {
		// The title is the order id after a hash sign, for example id 1042 gives "#1042".
		mToolbarInfo.setCartIconVisible(true);
		mToolbarInfo.setBottomShadowVisible(true);
		mToolbarInfo.setInfoIconVisible(true);
		mToolbarInfo.setTitle("#" + orderId);

		notifyToolbarInfoChanged();
	}

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			// Indeterminate and not cancelable, so the user cannot dismiss it; only
			// hideProgressDialog removes it.
			mProgressDialog = ProgressDialog.show(getActivity(), null, getActivity().getString(R.string.dialog_progress_msg), true, false);
		}
	}

	private void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private void displayShipping(LayoutInflater inflater, OrderDetails orderDetails) {
		mShippingLayout.removeAllViews();
		// With attachToRoot true, inflate returns the container itself, so the view holder
		// searches the whole container for its views.
		View view = inflater.inflate(R.layout.view_order_purchase_payment_shipping, mShippingLayout, true);

		OrderPurchaseShippingViewHolder viewHolder = new OrderPurchaseShippingViewHolder(view);
		viewHolder.updateShippingInformation(orderDetails);
	}

	private void displayOrderSummary(LayoutInflater inflater, OrderDetails orderDetails) {
		mSummaryLayout.removeAllViews();
		View view = inflater.inflate(R.layout.view_order_purchase_summary, mSummaryLayout, true);

		OrderPurchaseSummaryViewHolder viewHolder = new OrderPurchaseSummaryViewHolder(view);
		// The buyer's username is shown as a SpannableString together with the label and title
		// resources.
		viewHolder.displayOrderPurchaseSummary(
				orderDetails,
				R.string.orderdetails_buyer_label,
				R.string.order_overview_title,
				new SpannableString(orderDetails.getBuyer().getUsername())
		);

		// Message clicks are forwarded to the presenter; a new subscription is made on every
		// redraw, along with the new views.
		viewHolder.getMessageClickedObs().subscribe(view1 -> mPresenter.onMessagesClicked());
	}

	private void displayOrderState(LayoutInflater inflater, IOrderPurchaseDetails orderDetails) {
		mOrderDetailsStateLayout.removeAllViews();
		View view = inflater.inflate(R.layout.view_order_purchase_status, mOrderDetailsStateLayout, true);

		// The tracking handler and the fixed screen and category labels let the holder report its
		// own events.
		OrderPurchaseStatusViewHolder viewHolder = new OrderPurchaseStatusViewHolder(view, getTrackingHandler(), "OrderDetail", "MyOrder");
		viewHolder.updateStatus(orderDetails, true);

		Observable<Void> payButtonClickObservable = viewHolder.getPayButtonClickObservable();
		// Each status button observable is forwarded to the matching presenter handler; the
		// state-changing dialogs are opened from there.
		payButtonClickObservable.subscribe(mPresenter::onPayButtonClicked);

		Observable<Void> shipButtonClickObservable = viewHolder.getShipButtonClickObservable();
		shipButtonClickObservable.subscribe(mPresenter::onShipButtonClicked);

		Observable<Void> confirmButtonClickObservable = viewHolder.getConfirmButtonClickObservable();
		confirmButtonClickObservable.subscribe(mPresenter::onConfirmButtonClicked);

		Observable<Void> rateNowButtonClickObservable = viewHolder.getRateNowClickObservable();
		rateNowButtonClickObservable.subscribe(v -> {
			// Scrolls to the bottom edge of mSellerRatingsLayout so the rating section comes into
			// view, then records a tracking event.
			int bottom = mSellerRatingsLayout.getBottom();
			mScrollContainer.smoothScrollTo(0, bottom);

			getTrackingHandler().trackEventWithSimpleCustomEvent(mPresenter.getScreenName(), "MyOrder",
					"buttonclick", "rate_now", null,
					"rate_now");
		});
	}

	private void displayOrderedProductsFooter(OrderDetails orderDetails) {
		// A zero-cent shipping total shows the free label; any other amount, such as 499 cents, is
		// shown through priceAsLabel.
		if (orderDetails.getTotalShipping().getCents() == 0) {
			mShippingPriceTextView.setText(getString(R.string.cart_shop_shipping_free));
		} else {
			mShippingPriceTextView.setText(orderDetails.getTotalShipping().priceAsLabel());
		}
		mShopSubtotalTitleTextView.setText(getString(R.string.total));
		mShopSubtotalTextView.setText(orderDetails.getTotalPrice().priceAsLabel());

		//Show discount if available
		if (orderDetails.hasDiscount()) {
			mDiscountContainerView.setVisibility(View.VISIBLE);
			mDiscountTextView.setText(orderDetails.getCouponDiscount().priceAsLabel());
		}
		// The adjustment title comes from a string resource id supplied by the details, and the
		// row is made visible only when an adjustment exists.
		if (orderDetails.hasAdjustment()) {
			mSellerAdjustmentTitleTextView.setText(orderDetails.getAdjustmentStringResId());
			mAdjustmentContainerView.setVisibility(View.VISIBLE);
			mSellerAdjustmentAmountTextView.setText(orderDetails.getAdjustmentAsLabel());
		}
	}

	private void displayOrderedProducts(OrderDetails orderDetails) {
		// Adds one row per item, and only the final index gets last set to true. For example, with
		// 3 items, indices 0 and 1 get false and index 2 gets true; an empty list adds nothing.
		mItemsLayout.removeAllViews();
		List<OrderItem> orderItems = orderDetails.getOrderItems();
		int orderItemsSize = orderItems.size();
		for (int i = 0; i < orderItemsSize; i++) {
			mItemsLayout.addView(createPurchaseOrderItemView(orderItems.get(i), i == orderItemsSize - 1));
		}
	}

	private View createPurchaseOrderItemView(OrderItem orderItem, boolean last) {
		// Passing the parent with attachToRoot false gives the row the container's layout params,
		// while displayOrderedProducts adds it explicitly.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_purchase_order_product, mItemsLayout, false);
		PurchaseOrderItemViewHolder viewHolder = new PurchaseOrderItemViewHolder(view);
		viewHolder.setOrderItem(orderItem, last);

		// A click hands the row's own item to the presenter.
		view.setOnClickListener(v -> mPresenter.onProductClicked(orderItem));

		return view;
	}

	private void displaySellerRating(LayoutInflater inflater, OrderDetails orderDetails) {
		// The section is cleared on every redraw and shown only for confirmed orders. It shows
		// either the rating form or the existing seller rating.
		mSellerRatingsLayout.removeAllViews();

		//Show only if order is confirmed
		if (orderDetails.isConfirmed()) {
			mSellerRatingsLayout.setVisibility(View.VISIBLE);

			//Displays give rating view if no rate yet or displays the already given seller's rating otherwise
			if (orderDetails.getSellerRating() == null) {
				// The holder is kept in a field. On send it switches to loading and hands the
				// parameters to the presenter, and showSendRatingError clears the loading state on
				// failure.
				View view = inflater.inflate(R.layout.view_order_purchase_give_rating, mSellerRatingsLayout, true);
				mOrderPurchaseGiveRatingViewHolder = new OrderPurchaseGiveRatingViewHolder(view);
				mOrderPurchaseGiveRatingViewHolder.setValidationParams(orderDetails.getValidation(), R.string.rate_buyer_title);

				Observable<GiveRatingParams> sendRatingButtonObservable = mOrderPurchaseGiveRatingViewHolder.getSendRatingObs();
				sendRatingButtonObservable.subscribe(giveRatingParams -> {
					mOrderPurchaseGiveRatingViewHolder.updateLoadingState(true);
					mPresenter.sendRating(giveRatingParams);
				});
			} else {
				//Order is confirmed and has a rating -> show rating
				if (orderDetails.isConfirmed()) {
					View view = inflater.inflate(R.layout.view_order_purchase_see_rating, mSellerRatingsLayout, true);
					OrderPurchaseSeeRatingViewHolder viewHolder = new OrderPurchaseSeeRatingViewHolder(view);
					viewHolder.showRating(orderDetails.getSellerRating(), R.string.see_your_rating_title);
				}
			}
		} else {
			mSellerRatingsLayout.setVisibility(View.GONE);
		}
	}

	private void displayBuyerRating(LayoutInflater inflater, OrderDetails orderDetails) {
		// Shown only when the order is confirmed and a buyer rating exists; visibility is set in
		// both cases, so an earlier VISIBLE never lingers.
		mBuyerRatingsLayout.removeAllViews();

		Rating buyerRating = orderDetails.getBuyerRating();
		boolean shouldDisplayRating = orderDetails.isConfirmed() && buyerRating != null;

		mBuyerRatingsLayout.setVisibility(shouldDisplayRating ? View.VISIBLE : View.GONE);

		//Displays the buyer's rating if the order is confirmed and rated
		if (shouldDisplayRating) {
			View view = inflater.inflate(R.layout.view_order_purchase_see_rating, mBuyerRatingsLayout, true);
			OrderPurchaseSeeRatingViewHolder viewHolder = new OrderPurchaseSeeRatingViewHolder(view);
			viewHolder.showRating(buyerRating, R.string.see_buyer_rating_title);
		}
	}

	private void dismissMarkAsSentFragment() {
		// The lookup returns null when the dialog was never shown, for example on the activity
		// path, so the dismiss is then skipped.
		DialogFragment fragment = (DialogFragment) getChildFragmentManager().findFragmentByTag(MARK_AS_SENT_FRAGMENT_TAG);
		if (fragment != null) {
			fragment.dismiss();
		}
	}

	private void setActivityResult() {
		// Wraps mOrderDetailsUpdated in the result intent under the status-changed result code, so
		// the caller receives the latest order state.
		final Intent resultIntent = new Intent();
		resultIntent.putExtra(OrderDetailsActivity.ORDER_STATE_CHANGE_RESULT, Parcels.wrap(mOrderDetailsUpdated));
		getActivity().setResult(OrderDetailsActivity.RESULT_CODE_ORDER_STATUS_CHANGED, resultIntent);
	}
}
