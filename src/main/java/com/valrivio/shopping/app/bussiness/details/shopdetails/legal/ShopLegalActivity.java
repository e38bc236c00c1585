/*
 * Hosts the shop legal screen: it reads a parceled ShopDetails from its launch intent, checks that
 * the extra is present first, adds a ShopLegalFragment built from those details, and puts the shop
 * title in the toolbar. Callers build the launch intent with createForShowingLegal.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;

import org.parceler.Parcels;

import timber.log.Timber;

public class ShopLegalActivity extends ToolbarActivity {

	private static final String EXTRA_SHOP_DETAILS = "EXTRA_SHOP_DETAILS";

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_shop_legal;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkIntentExtras(getIntent());

		// Safe to unwrap only because checkIntentExtras has already thrown if the extra is absent.
		final ShopDetails shopDetails = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_SHOP_DETAILS));
		Timber.d("onCreate: shop legal with id %s opening", shopDetails.getId());

		// On recreation the fragment manager restores the existing fragment, so adding again would
		// stack a second copy.
		if (savedInstanceState == null) {
			final ShopLegalFragment shopLegalFragment = ShopLegalFragment.newInstance(shopDetails);
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.shoplegal_content, shopLegalFragment)
					.commit();
		}
		mToolbarInfo.setTitle(shopDetails.getTitle());
		mToolbarInfo.setBottomShadowVisible(true);

		// Toolbar changes above take effect only once this notification is sent.
		notifyToolbarInfoChanged();
	}


	/**
	 * The Parcels wrap here must match the unwrap in onCreate under the same extra key.
	 */
	public static Intent createForShowingLegal(final Context context, final ShopDetails shopDetails) {
		final Intent intent = new Intent(context, ShopLegalActivity.class);
		intent.putExtra(EXTRA_SHOP_DETAILS, Parcels.wrap(shopDetails));
		return intent;
	}

	private void checkIntentExtras(final Intent intent) {
		if (!intent.hasExtra(EXTRA_SHOP_DETAILS)) {
			throw new IllegalArgumentException("Intent must contain Extra " + EXTRA_SHOP_DETAILS);
		}
	}

}
