/*
 * Hosts a web page for the legacy PayPal payment and reports how it ended to the calling screen as
 * an activity result. createStartIntent builds the base web-screen intent from the PayPal URL and
 * a title, and also packs the whole PayPal result into it. createPresenter unpacks that result and
 * gives it to a PayPalLegacyPresenter. The presenter then calls payPalDone or payPalCancel, which
 * finish the screen with RESULT_OK or RESULT_CANCELED.
 */
package com.valrivio.shopping.app.bussiness.paypal;

import android.content.Context;
import android.content.Intent;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.PayPalHelper;
import com.valrivio.shopping.app.base.web.BaseWebActivity;
import com.valrivio.shopping.app.base.web.BaseWebPresenter;

import org.parceler.Parcels;

import timber.log.Timber;

public class PayPalLegacyActivity extends BaseWebActivity implements PayPalLegacyView {

    /**
     * Intent extra key that carries the Parceler-wrapped PayPal result from createStartIntent to
     * createPresenter.
     */
    private static final String KEY_PAY_PAL_ITEMS = "KEY_PAY_PAL_ITEMS";

    public static Intent createStartIntent(Context context, PayPalHelper.PayPalResult payPalResult) {
        Intent intent = BaseWebActivity.createStartIntent(
                context,
                PayPalLegacyActivity.class,
                payPalResult.getPayPalUrl(),
                context.getString(R.string.payment_paypal_legacy_webview_title)
        );
        // Parcels.wrap turns the result into a Parcelable so it can travel in the intent;
        // createPresenter must unwrap it under the same key.
        intent.putExtra(KEY_PAY_PAL_ITEMS, Parcels.wrap(payPalResult));
        return intent;
    }

    @Override
    protected BaseWebPresenter createPresenter() {
        // Relies on the intent having been built by createStartIntent, since that is the only
        // place shown that puts this extra.
        PayPalHelper.PayPalResult payPalResult = Parcels.unwrap(getIntent().getParcelableExtra(KEY_PAY_PAL_ITEMS));
        PayPalLegacyPresenter presenter = new PayPalLegacyPresenter(this, this, payPalResult,
                BaseApplication.getDiComponent(this).getTrackingIdPersister());
        Timber.d("createPresenter: PayPalLegacyPresenter created");
        return presenter;
    }

    @Override
    public void payPalDone() {
        // The result code is set before finish so the caller receives it when this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void payPalCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
