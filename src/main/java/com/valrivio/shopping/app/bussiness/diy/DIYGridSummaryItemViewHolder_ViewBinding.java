/*
 * Looks up the summary image and text views by id in the source view and assigns them to the
 * holder's fields. On unbind it clears both, and a second unbind throws.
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

public class DIYGridSummaryItemViewHolder_ViewBinding implements Unbinder {
  private DIYGridSummaryItemViewHolder target;

  @UiThread
  public DIYGridSummaryItemViewHolder_ViewBinding(DIYGridSummaryItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has a different type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.diy_item_summary_image, "field 'mImageView'", MeasuringImageView.class);
    target.mSummaryText = Utils.findRequiredViewAsType(source, R.id.diy_item_summary_text, "field 'mSummaryText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYGridSummaryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail with the exception above.
    this.target = null;

    target.mImageView = null;
    target.mSummaryText = null;
  }
}
