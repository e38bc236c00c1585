/*
 * Drives a rating form made of a title, a rating bar, a comment box with min/max length hints, and
 * a send button. setValidationParams sets the length limits and live validation that enables or
 * disables send. If no limits are given, send is enabled outright. It also registers this holder
 * with the rating bar, whose callback reveals the comment section. getSendRatingObs turns clicks
 * on send into GiveRatingParams built from the current comment and rating. updateLoadingState
 * swaps the form for a loading layout.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details;

import android.animation.LayoutTransition;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.response.models.common.ValidationPair;
import com.valrivio.shopping.app.utils.KeyboardUtils;
import com.valrivio.shopping.app.utils.SimpleTransitionListener;
import com.valrivio.shopping.app.view.MinSelectRatingBar;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

import timber.log.Timber;

public class OrderPurchaseGiveRatingViewHolder implements MinSelectRatingBar.IonRatingRecieved {

	@BindView(R.id.order_purchase_loading_layout) RelativeLayout mOrderPurchaseLoadingLayout;
	@BindView(R.id.order_purchase_rating_ratingbar) MinSelectRatingBar mOrderPurchaseRatingRatingbar;
	@BindView(R.id.order_purchase_rating_comment) EditText mOrderPurchaseRatingComment;
	@BindView(R.id.order_purchase_give_rating_send) TextView mOrderPurchaseRatingSend;
	@BindView(R.id.order_purchase_rating_content_layout) LinearLayout mOrderPurchaseRatingContentLayout;
	@BindView(R.id.order_purchase_give_rating_title) TextView mGiveRatingTitleText;
	@BindView(R.id.order_purchase_give_rating_min_text) TextView mGiveRatingMinText;
	@BindView(R.id.order_purchase_give_rating_max_text) TextView mGiveRatingMaxText;
	@BindView(R.id.order_purchase_give_rating_button_divider) View mButtonDivider;
	@BindView(R.id.order_purchase_give_rating_textbox_layout) View mTextBoxLayout;
	@BindView(R.id.order_purchase_give_rating_textbox_title_layout) View mTextBoxTitleLayout;
	@BindView(R.id.order_purchase_give_rating_hint) View mGiveRatingHintText;

	@BindString(R.string.ratings_min_chars) String mMinText;
	@BindString(R.string.ratings_max_chars) String mMaxText;

	/**
	 * Assigned only when setValidationParams receives non-null limits. validateComment runs only
	 * in that case.
	 */
	private ValidationPair mValidationParams;


	public OrderPurchaseGiveRatingViewHolder(View view) {
		ButterKnife.bind(this, view);
	}

	public void setValidationParams(ValidationPair validationParams, int title) {

		mGiveRatingTitleText.setText(title);

		if (validationParams != null) {
			// The length filter stops input at the maximum, so typed text cannot exceed the upper
			// bound.
			mOrderPurchaseRatingComment.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(validationParams.getMaxCharacters())});
			mValidationParams = validationParams;

			// RxBinding's textChanges emits the current text on subscribe and then on every
			// change, so the send button's enabled state is set immediately. The subscription is
			// not stored.
			RxTextView.textChanges(mOrderPurchaseRatingComment).map(this::validateComment)
				.subscribe(this::onCommentValidated, error -> Timber.e(error, "ratingValidationError"));

			// Fills the minimum and maximum counts into the resource format strings for the hint
			// labels.
			mGiveRatingMinText.setText(String.format(mMinText, validationParams.getMinCharacters()));
			mGiveRatingMaxText.setText(String.format(mMaxText, validationParams.getMaxCharacters()));
		}
		else {
			// Without limits, the comment is not validated and send stays enabled.
			mOrderPurchaseRatingSend.setEnabled(true);
		}

		mOrderPurchaseRatingRatingbar.setRatingRecievedInterface(this);
	}

	@Override
	public void onRatingRecieved(boolean shouldShowTextBox) {
		showTextBox(shouldShowTextBox);
	}

	/**
	 * Reveals the comment section. When shouldClickDone is true, a listener is added to the
	 * content layout's transition. Once the transition ends, it dispatches a touch-down (action 0)
	 * and a touch-up (action 1) at (0,0) to the comment field.
	 */
	private void showTextBox(boolean shouldClickDone) {
		mGiveRatingHintText.setVisibility(View.GONE);
		mTextBoxTitleLayout.setVisibility(View.VISIBLE);
		mTextBoxLayout.setVisibility(View.VISIBLE);
		mGiveRatingMaxText.setVisibility(View.VISIBLE);
		mButtonDivider.setVisibility(View.VISIBLE);
		mOrderPurchaseRatingSend.setVisibility(View.VISIBLE);

		if (shouldClickDone) {
			mOrderPurchaseRatingContentLayout.getLayoutTransition().addTransitionListener(new SimpleTransitionListener() {
				@Override
				public void endTransition(LayoutTransition transition, ViewGroup container, final View view, int transitionType) {
					// simulate an actual tap on the text field ;)
					mOrderPurchaseRatingComment.dispatchTouchEvent(MotionEvent.obtain(1, 1, 0, 0, 0, 0));
					mOrderPurchaseRatingComment.dispatchTouchEvent(MotionEvent.obtain(1, 1, 1, 0, 0, 0));
				}
			});
		}

		// On the keyboard's send action, more than 10 characters triggers the send button's click.
		// This is a fixed threshold, independent of mValidationParams. Fewer characters flag an
		// error on the min-length label. Returning true consumes the action either way.
		mOrderPurchaseRatingComment.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				if(mOrderPurchaseRatingComment.getText().length() > 10) {
					mOrderPurchaseRatingSend.performClick();
				}
				else {
					mGiveRatingMinText.setError("");
				}
				return true;
			}
			return false;
		});

		mOrderPurchaseRatingComment.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus) {
				KeyboardUtils.hideKeyboardForEditText(mOrderPurchaseRatingComment.getContext(), mOrderPurchaseRatingComment);
			}
		});
	}

	public void updateLoadingState(boolean isLoading) {
		// The content and loading layouts are mutually exclusive. INVISIBLE keeps their layout
		// space, so toggling does not shift surrounding views.
		mOrderPurchaseRatingContentLayout.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
		mOrderPurchaseLoadingLayout.setVisibility(!isLoading ? View.INVISIBLE : View.VISIBLE);
	}

	public Observable<GiveRatingParams> getSendRatingObs() {
		return RxView.clicks(mOrderPurchaseRatingSend).map(aVoid -> {
			GiveRatingParams giveRatingParams = new GiveRatingParams();
			giveRatingParams.setComment(mOrderPurchaseRatingComment.getText().toString());
			// The rating is sent as the string form of the rating bar's value.
			giveRatingParams.setRating(String.valueOf(mOrderPurchaseRatingRatingbar.getRating()));
			return giveRatingParams;
		});
	}

	private void onCommentValidated(Boolean isValid) {
		mOrderPurchaseRatingSend.setEnabled(isValid);
		// Every text change clears the error flagged by the keyboard send path.
		mGiveRatingMinText.setError(null);
	}

	/**
	 * Both bounds are inclusive. With min 10 and max 500, 9 characters is invalid, while 10 and
	 * 500 are valid.
	 */
	private Boolean validateComment(CharSequence comment) {
		return comment.length() >= mValidationParams.getMinCharacters()
			&& comment.length() <= mValidationParams.getMaxCharacters();
	}

}
