/*
 * Drives the contact-shop dialog. It keeps the send button enabled only while the message is
 * non-empty, and sends the message to a shop, optionally about a product. On send it switches the
 * view to loading, records a tracking event under the product or shop screen, and subscribes to
 * the request with results on the main thread. Responses are split by status: 403 and 422 return
 * to idle with their own opt-in messages, and other non-2xx codes and failures return to idle with
 * a generic failure toast. Success closes the dialog and flags messages as changed.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.messages.MessageParams;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.persister.UserActionsPersister;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import retrofit2.Response;

import timber.log.Timber;

public class ContactShopPopupPresenter extends BasePresenterMVP {
	private static final int USER_EMAIL_NOT_VALIDATED_CODE = 403;
	private static final int RECEIVER_EMAIL_NOT_VALIDATED_CODE = 422;

	private final ValriVioRequester mRequester;
	private final ContactShopPopupView mView;
	private final long mShopId;
	private final Long mProductId;
	private UserActionsPersister userActionsPersister;

	public ContactShopPopupPresenter(final IPresenterProvider provider, final ContactShopPopupView view,
	                                 final long shopId, final Long productId, UserActionsPersister userActionsPersister) {
		super(provider);
		mView = view;
		mRequester = provider.getValriVioRequester();
		mShopId = shopId;
		mProductId = productId;
		this.userActionsPersister = userActionsPersister;
	}

	public void configure() {
		Timber.d("configure:");
		mView.changeState(ContactShopPopupView.STATE_IDLE);
		// Each text change maps to a flag: zero length disables send, and one character or more
		// enables it. Errors are only logged, so the button keeps its last state.
		addSubscription(mView.getMessageTextObs()
				.map(this::validateMessage)
				.subscribe(mView::setSendButtonEnabled, e -> Timber.e(e, "onErrorContactShop")));
	}

	public void onSendButtonClicked() {
		Timber.d("onSendButtonClicked: shopId %s, productId %s", mShopId, mProductId);
		mView.changeState(ContactShopPopupView.STATE_LOADING);
		MessageParams.Builder messageParams = new MessageParams.Builder(mView.getMessageText(), mShopId);
		// Both null and 0 mean no product. 0 is what the fragment reads when the key is absent.
		// The message then goes without a product id and is tracked as ShopDetail.
		if (mProductId != null && mProductId != 0){
			messageParams.productId(mProductId);
			getTrackingHandler().trackEventWithSimpleCustomEvent("ProductDetail", "ProductDetail", "ContactAShop", "Done", null, "shop_contact");
		} else {
			getTrackingHandler().trackEventWithSimpleCustomEvent("ShopDetail", "ShopDetail", "ContactAShop", "Done", null, "shop_contact");
		}
		addSubscription(
				mRequester.sendMessageToUser(messageParams.build())
						.compose(new IOToMain<>())
						.subscribe(this::handleSuccess, this::handleError));
	}

	private void handleSuccess(Response<SingleMessage> response) {
		// 403 and 422 are tested before isSuccessful. Both are non-2xx and would otherwise fall
		// into the generic failure message.
		if (response.code() == USER_EMAIL_NOT_VALIDATED_CODE) {
			Timber.d("handleSuccess: failure user email not validated");
			mView.changeState(ContactShopPopupView.STATE_IDLE);
			mView.showMessage(R.string.contactshop_message_send_failed_with_opt_in);
		} else if (response.code() == RECEIVER_EMAIL_NOT_VALIDATED_CODE){
			Timber.d("handleSuccess: failure receiver email not validated");
			mView.changeState(ContactShopPopupView.STATE_IDLE);
			mView.showMessage(R.string.contactshop_message_send_failed_with_receiver_opt_in);
		} else if (!response.isSuccessful()) {
			handleError(NetworkUtil.createErrorExceptionForResponse(response));
		} else {
			Timber.d("handleSuccess: success messageId %s", response.body().getMessageId());
			mView.dismissPopup();
			mView.showMessage(R.string.contactshop_message_sent);
			// Marked only after a confirmed 2xx, so failed sends leave the persister untouched.
			userActionsPersister.markMessagesChanged();
		}
	}

	private void handleError(Throwable t) {
		Timber.e(t, t.getMessage());
		// Returning to idle re-enables editing and cancel, so the typed text stays and the user
		// can retry.
		mView.changeState(ContactShopPopupView.STATE_IDLE);
		mView.showMessage(R.string.contactshop_message_send_failed);
	}

	private Boolean validateMessage(CharSequence text) {
		return text.length() > 0;
	}
}
