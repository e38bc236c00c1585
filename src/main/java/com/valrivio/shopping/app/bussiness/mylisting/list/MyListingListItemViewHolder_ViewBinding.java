/*
 * Connects MyListingListItemViewHolder's @BindView fields to the views of its row layout and
 * releases them again, as ButterKnife.bind in the holder's constructor expects. The constructor
 * runs on the UI thread, stores the holder and looks up all fourteen ids under the given root
 * view. unbind drops the holder reference first, then nulls the same fourteen fields.
 */
package com.valrivio.shopping.app.bussiness.mylisting.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class MyListingListItemViewHolder_ViewBinding implements Unbinder {
	/**
	 * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
	 */
	private MyListingListItemViewHolder target;

	@UiThread
	public MyListingListItemViewHolder_ViewBinding(MyListingListItemViewHolder target, View view) {
		this.target = target;

		// Each lookup throws if the id is missing under view, and the typed lookups also check the
		// view's class; the quoted field name goes into the error.
		target.mProductImage = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_imageview, "field 'mProductImage'", ImageView.class);
		target.mProductTitle = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_title_textview, "field 'mProductTitle'", TextView.class);
		target.mQuantitiyPriceTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_quantity_price_textview, "field 'mQuantitiyPriceTextView'", TextView.class);
		target.mValidTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_valid_until_textview, "field 'mValidTextView'", TextView.class);
		target.mCreatedTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_created_textview, "field 'mCreatedTextView'", TextView.class);
		target.mStatusTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_state_textview, "field 'mStatusTextView'", TextView.class);
		target.mStatusChangeRelistTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_action_relist_view, "field 'mStatusChangeRelistTextView'", TextView.class);
		target.mStatusChangeActivateTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_action_activate_view, "field 'mStatusChangeActivateTextView'", TextView.class);
		target.mStatusChangePauseTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_action_pause_view, "field 'mStatusChangePauseTextView'", TextView.class);
		target.mStatusChangeEndTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_action_end_view, "field 'mStatusChangeEndTextView'", TextView.class);
		target.mStatusChangeDeleteTextView = Utils.findRequiredViewAsType(view, R.id.my_productlistitem_action_delete_view, "field 'mStatusChangeDeleteTextView'", TextView.class);
		// These three fields are plain View, so no class check is needed.
		target.mProductContainerView = Utils.findRequiredView(view, R.id.my_productlistitem_product_viewgroup, "field 'mProductContainerView'");
		target.mProductStatisticsButton = Utils.findRequiredView(view, R.id.my_productlistitem_statistics_button, "field 'mProductStatisticsButton'");
		target.mStatisticsProgress = Utils.findRequiredView(view, R.id.my_productlist_popup_progress, "field 'mStatisticsProgress'");
	}

	@Override
	@CallSuper public void unbind() {
		MyListingListItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first, so any later unbind hits the check above and throws.
		this.target = null;

		// Every field set in the constructor is nulled here, so both lists must stay in step when
		// a @BindView field is added or removed.
		target.mProductImage = null;
		target.mProductTitle = null;
		target.mQuantitiyPriceTextView = null;
		target.mValidTextView = null;
		target.mCreatedTextView = null;
		target.mStatusTextView = null;
		target.mStatusChangeRelistTextView = null;
		target.mStatusChangeActivateTextView = null;
		target.mStatusChangePauseTextView = null;
		target.mStatusChangeEndTextView = null;
		target.mStatusChangeDeleteTextView = null;
		target.mProductContainerView = null;
		target.mProductStatisticsButton = null;
		target.mStatisticsProgress = null;
	}
}
