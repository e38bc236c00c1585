/*
 * The two states and the callbacks through which the contact-shop presenter drives its dialog.
 * State is a source-retained IntDef, so lint checks that changeState receives STATE_IDLE or
 * STATE_LOADING, while at runtime it is a plain int.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup;

import android.support.annotation.IntDef;
import android.support.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;

public interface ContactShopPopupView {
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({STATE_IDLE, STATE_LOADING})
	@interface State {}

	int STATE_IDLE = 0;
	int STATE_LOADING = 1;

	void changeState(@State int state);
	void dismissPopup();
	void setSendButtonEnabled(boolean enabled);
	String getMessageText();
	Observable<CharSequence> getMessageTextObs();
	void showMessage(@StringRes int message);
}
