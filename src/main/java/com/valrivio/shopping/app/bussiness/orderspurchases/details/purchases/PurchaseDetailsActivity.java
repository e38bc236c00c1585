/*
 * Hosts the details screen for one purchase, whose id arrives as an intent extra.
 * createForPurchaseId builds the launching intent. A fresh onCreate and each onNewIntent both
 * check that extra and swap a PurchaseDetailsFragment for that id into the content container.
 * Navigation events raised by the screen open shop, product or buyer conversation screens, and the
 * info menu item opens the orders info dialog.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valrivio.shopping.app.BaseApplication;
import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.UserContextType;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrdersInfoDialog;
import com.valrivio.shopping.app.bussiness.storeratings.PlayStoreRatings;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ConversationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;

import timber.log.Timber;

public class PurchaseDetailsActivity extends ToolbarActivity {
	public static final int RESULT_CODE_PURCHASE_STATUS_CHANGED = 1001;
	public static final String PURCHASE_DETAILS_UPDATED = "PURCHASE_DETAILS_UPDATED";

	private static final String KEY_PURCHASE_ID = "KEY_PURCHASE_ID";
	/**
	 * Default for getLongExtra, returned only when the extra is absent or not a long; an absent
	 * extra is rejected earlier by validateExtras.
	 */
	private static final long NO_PURCHASE_ID = 0;

	public static Intent createForPurchaseId(Context context, long purchaseId) {
		Intent intent = new Intent(context, PurchaseDetailsActivity.class);
		intent.putExtra(KEY_PURCHASE_ID, purchaseId);
		// If an instance of this activity is already in the task, the activities above it are
		// closed, so a relaunch can reach it through onNewIntent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}

	@Override
	protected int getContentLayoutResId() {
		return R.layout.activity_purchase_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On recreation the fragment manager restores the existing fragment itself, so replacing
		// it again would throw away its state.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			handleIncomingIntent(intent);
		}

		// This runs on every onCreate, including recreation, so the rating suggestion is requested
		// each time.
		new PlayStoreRatings(BaseApplication.getDiComponent(this).getUserActionsPersister(),this).showRatingSuggestion();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_main_info) {
			OrdersInfoDialog.showFromInfo(this);
			return true;
		}
		// Every other item returns false here without calling the superclass.
		return false;
	}

	/**
	 * replace removes whatever fragment the container held. commit runs asynchronously, so the new
	 * fragment is not attached when this returns.
	 */
	private void replacePurchaseFragment(Long purchaseId) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.purchase_details_content,
						PurchaseDetailsFragment.createWithPurchaseId(purchaseId)).commit();
	}

	/**
	 * A missing id ends the launch with an exception rather than showing an empty screen.
	 */
	private void validateExtras(Intent intent) {
		if (!intent.hasExtra(KEY_PURCHASE_ID)) {
			throw new IllegalArgumentException(
					"Can't create PurchaseDetailsActivity without KEY_PURCHASE_ID extra");
		}
	}
	@Override
	public boolean onHandleNavigationEvent(NavigationEvent event) {
		// Each case casts the event to the type its event type implies. All three destinations are
		// opened with DetailsActivity.FROM_SEARCH or the buyer context. Unknown types go to the
		// superclass.
		switch (event.getType()) {

			case SHOW_SHOP:
				ShopEvent shopEvent = (ShopEvent) event;
				startActivity(DetailsActivity.createFromShopDomain(this,shopEvent.getShopDomain(),  DetailsActivity.FROM_SEARCH));
				return true;
			case SHOW_PRODUCT_DETAILS:
				ProductDetailsEvent productDetailsEvent = (ProductDetailsEvent) event;
				startActivity(DetailsActivity.createFromProductId(this, productDetailsEvent.getProduct().getId(),
					DetailsActivity.FROM_SEARCH,productDetailsEvent.getGaFromName()));
				return true;
			case SHOW_CONVERSATION:
				ConversationEvent conversationNavigationEvent = (ConversationEvent)event;
				startActivity(SingleConversationActivity.startWithOrderConversation(this,conversationNavigationEvent.getConversationId(),
					UserContextType.BUYER));
				return true;
			default:
				return super.onHandleNavigationEvent(event);
		}
	}


	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent() is not updated to this intent, but after creation nothing here reads it
		// again.
		handleIncomingIntent(intent);
	}

	private void handleIncomingIntent(Intent intent) {
		validateExtras(intent);
		Long purchaseId = intent.getLongExtra(KEY_PURCHASE_ID, NO_PURCHASE_ID);
		Timber.d("onNewIntent: purchaseId %s", purchaseId);
		replacePurchaseFragment(purchaseId);
	}

}
