/*
 * Looks up the image, name and author views by id in the source view and assigns them to the
 * holder's fields. On unbind it clears all three, and a second unbind throws.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.MeasuringImageView;

public class DIYGridItemViewHolder_ViewBinding implements Unbinder {
  private DIYGridItemViewHolder target;

  @UiThread
  public DIYGridItemViewHolder_ViewBinding(DIYGridItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // missing any of the three fails here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.diy_item_imageview, "field 'mImageView'", MeasuringImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.diy_item_name_textview, "field 'mNameTextView'", TextView.class);
    target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.diy_item_author_textview, "field 'mAuthorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYGridItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.mImageView = null;
    target.mNameTextView = null;
    target.mAuthorTextView = null;
  }
}
