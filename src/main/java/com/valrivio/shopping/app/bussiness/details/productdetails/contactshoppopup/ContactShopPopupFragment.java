/*
 * A dialog where the user types a message to a shop, optionally about one product, and sends it.
 * createInstance stores the shop id and, when given, the product id in the arguments.
 * onViewCreated checks them, binds the views, raises the keyboard and builds the presenter, whose
 * configure call starts watching the text field. The fragment stays passive: changeState swaps the
 * form for a progress view and toggles cancelability, and a send click is forwarded to the
 * presenter.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.BaseFragment;
import com.valrivio.shopping.app.utils.ValriVioToast;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

import timber.log.Timber;

public class ContactShopPopupFragment extends BaseFragment implements ContactShopPopupView {

	private static final String ARGS_PRODUCT_ID_KEY = "ARGS_PRODUCT_ID_KEY";
	private static final String ARGS_SHOP_ID_KEY = "ARGS_SHOP_ID_KEY";

	@BindView(R.id.contactshop_edittext)
	EditText mEditText;
	@BindView(R.id.contactshop_content_layout)
	View mContactShopContent;
	@BindView(R.id.contactshop_send)
	TextView mContactShopSend;
	@BindView(R.id.contactshop_progress)
	View mContactShopProgress;

	private ContactShopPopupPresenter mPresenter;

	/**
	 * A null productId leaves its key out of the bundle. Later, that absence marks the popup as
	 * opened from a shop rather than from a product.
	 */
	public static ContactShopPopupFragment createInstance(long shopId, @Nullable Long productId) {
		Bundle args = new Bundle(2);
		args.putLong(ARGS_SHOP_ID_KEY, shopId);
		if (productId != null) {
			args.putLong(ARGS_PRODUCT_ID_KEY, productId);
		}

		ContactShopPopupFragment fragment = new ContactShopPopupFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Nullable @Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact_shop_popup, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs before binding, so a missing shop id fails at once with IllegalArgumentException
		// instead of sending with a default id.
		checkArguments();
		ButterKnife.bind(this, view);

		// show the keyboard as soon as the dialog opens
		//noinspection ConstantConditions
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Bundle args = getArguments();
		Long shopId = args.getLong(ARGS_SHOP_ID_KEY);
		// getLong returns 0 for a missing key, so a shop-only popup passes productId 0, not null.
		// The presenter treats 0 the same as null.
		Long productId = args.getLong(ARGS_PRODUCT_ID_KEY);

		mPresenter = new ContactShopPopupPresenter(this, this, shopId, productId, BaseApplication.getDiComponent(getContext())
				.getUserActionsPersister());

		Timber.d("onViewCreated: ContactShopPopupPresenter created");

		// Must follow ButterKnife.bind, because configure subscribes to text changes on mEditText.
		mPresenter.configure();
	}

	@OnClick(R.id.contactshop_send)
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.contactshop_send:
				mPresenter.onSendButtonClicked();
				break;
		}
	}

	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// setStyle has to run before super.onCreateDialog builds the dialog, or the theme is not
		// applied.
		setStyle(STYLE_NORMAL, R.style.DWAlertDialog);
		return super.onCreateDialog(savedInstanceState);
	}

	private void checkArguments() {
		if (!getArguments().containsKey(ARGS_SHOP_ID_KEY))
			throw new IllegalArgumentException("ContactShopPopupFragment must have product id and shop id arguments");
	}

	@Override
	public void changeState(@State int state) {
		// STATE_LOADING hides the form with INVISIBLE, which keeps its layout space, and shows the
		// progress view. It also disables editing and blocks cancel, so a message being sent
		// cannot be dismissed mid-request.
		boolean isIdleState = state == STATE_IDLE;
		mContactShopContent.setVisibility(isIdleState ? View.VISIBLE : View.INVISIBLE);
		mContactShopProgress.setVisibility(isIdleState ? View.INVISIBLE : View.VISIBLE);
		mEditText.setEnabled(isIdleState);
		setCancelable(isIdleState);
	}

	@Override
	public Observable<CharSequence> getMessageTextObs() {
		return RxTextView.textChanges(mEditText);
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		// Both the category and the action depend on whether a product id key was stored. Present
		// means ProductDetail; absent means ShopDetail.
		getTrackingHandler().trackEvent(getArguments().containsKey(ARGS_PRODUCT_ID_KEY) ? "ProductDetail" : "ShopDetail",
				getArguments().containsKey(ARGS_PRODUCT_ID_KEY) ? "ProductDetail" : "ShopDetail", "ContactAShop", "Cancel", 0L);
	}

	@Override
	public void dismissPopup() {
		// Cancelability is restored before closing, since changeState may have turned it off
		// during loading.
		setCancelable(true);
		dismissAllowingStateLoss();
	}

	@Override
	public void setSendButtonEnabled(final boolean enabled) {
		mContactShopSend.setEnabled(enabled);
	}

	@Override
	public String getMessageText() {
		return mEditText.getText().toString();
	}

	@Override
	public void showMessage(@StringRes final int message) {
		ValriVioToast.showToast(getContext(), message);
	}
}
