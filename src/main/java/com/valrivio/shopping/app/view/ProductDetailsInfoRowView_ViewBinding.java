/*
 * Binds ProductDetailsInfoRowView's icon, title and two separator views by id and releases them on
 * unbind. The separators are looked up as plain views, so any view type works for them, while the
 * icon and title must be an ImageView and a TextView.
 */
package com.valrivio.shopping.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ProductDetailsInfoRowView_ViewBinding implements Unbinder {
  private ProductDetailsInfoRowView target;

  @UiThread
  public ProductDetailsInfoRowView_ViewBinding(ProductDetailsInfoRowView target) {
    // Uses the row itself as the view to search.
    this(target, target);
  }

  @UiThread
  public ProductDetailsInfoRowView_ViewBinding(ProductDetailsInfoRowView target, View source) {
    this.target = target;

    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.productdetails_infoitem_icon_imageview, "field 'mIconImageView'", ImageView.class);
    target.mItemTitleTextView = Utils.findRequiredViewAsType(source, R.id.productdetails_info_item_title_textview, "field 'mItemTitleTextView'", TextView.class);
    // Throws when the separator id is missing from the inflated layout.
    target.mTopSeparatorView = Utils.findRequiredView(source, R.id.productdetails_info_item_top_separator_view, "field 'mTopSeparatorView'");
    target.mBottomSeparatorView = Utils.findRequiredView(source, R.id.productdetails_info_item_bottom_separator_view, "field 'mBottomSeparatorView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsInfoRowView target = this.target;
    // Unbinding twice throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImageView = null;
    target.mItemTitleTextView = null;
    target.mTopSeparatorView = null;
    target.mBottomSeparatorView = null;
  }
}
