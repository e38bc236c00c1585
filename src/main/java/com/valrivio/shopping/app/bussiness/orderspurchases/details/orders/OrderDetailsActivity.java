/*
 * Hosts the order details screen. createForOrderId puts the order id into the launch Intent,
 * onCreate requires that extra and adds an OrderDetailsFragment for it, and the activity then
 * handles the info menu, the up button and navigation events raised from that screen. Product
 * events open the product details screen, and conversation events open the order conversation in
 * the seller context.
 */
package com.valrivio.shopping.app.bussiness.orderspurchases.details.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.base.toolbar.ToolbarActivity;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.UserContextType;
import com.valrivio.shopping.app.navigation.NavigationEvent;
import com.valrivio.shopping.app.navigation.events.ConversationEvent;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;

import timber.log.Timber;

public class OrderDetailsActivity extends ToolbarActivity {

    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    /**
     * getLongExtra returns this only when the extra is absent or not a long; validateExtras
     * already rules out absence.
     */
    private static final long NO_ORDER_ID = 0L;

    /**
     * Public so other classes can read a status-change result with this key and result code.
     */
    public static final String ORDER_STATE_CHANGE_RESULT = "ORDER_DETAILS_RESPONSE";
    public static final int RESULT_CODE_ORDER_STATUS_CHANGED = 1002;

    public static Intent createForOrderId(Context context, long orderId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        return intent;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent activityIntent = getIntent();
        // Runs before the id is read, so a launch without the extra fails at once instead of
        // loading order 0.
        validateExtras(activityIntent);

        long orderId = activityIntent.getLongExtra(KEY_ORDER_ID, NO_ORDER_ID);
        Timber.d("onCreate: mOrderId %s", orderId);

        // After recreation the fragment manager restores the existing fragment, and adding a new
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            OrderDetailsFragment fragment = OrderDetailsFragment.createWithOrderId(orderId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.order_details_content, fragment)
                    .commit();
        }
    }

    private void validateExtras(Intent activityIntent) {
        if (!activityIntent.hasExtra(KEY_ORDER_ID)) {
            throw new IllegalArgumentException("Can't create OrderDetailsActivity without " + KEY_ORDER_ID + " extra");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_main_info) {
            OrdersInfoDialog.showFromInfo(this);
            return true;
        }
        // Returning false marks the item as not handled here.
        return false;
    }

    @Override
    protected void onUpButtonClicked() {
        // Up simply closes this activity and returns to whatever screen is below it on the back
        // stack.
        finish();
    }

    @Override
    public boolean onHandleNavigationEvent(NavigationEvent event) {
        // Only product and conversation events are handled here, and every other type goes to the
        // base class.
        switch (event.getType()) {
            case SHOW_PRODUCT_DETAILS:
                ProductDetailsEvent productEvent = (ProductDetailsEvent) event;
                // Product details open with the FROM_SEARCH origin and the event's own source
                // name.
                startActivity(DetailsActivity.createFromProductId(this, productEvent.getProduct().getId(), DetailsActivity.FROM_SEARCH, productEvent.getGaFromName()));
                return true;
            case SHOW_CONVERSATION:
                // Conversations opened from here use the SELLER user context.
                startActivity(SingleConversationActivity.startWithOrderConversation(this, ((ConversationEvent)event).getConversationId(), UserContextType.SELLER));
                return true;
            default:
                return super.onHandleNavigationEvent(event);
        }
    }
}
