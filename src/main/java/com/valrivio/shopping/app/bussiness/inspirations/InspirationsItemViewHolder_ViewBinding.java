/*
 * Looks up the holder's image and title views by id when constructed. It fails if either view is
 * missing or has the wrong type. unbind clears both fields again.
 */
package com.valrivio.shopping.app.bussiness.inspirations;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.MeasuringLoadingImageView;

public class InspirationsItemViewHolder_ViewBinding implements Unbinder {
  private InspirationsItemViewHolder target;

  @UiThread
  public InspirationsItemViewHolder_ViewBinding(InspirationsItemViewHolder target, View source) {
    this.target = target;

    // The description string is used in the error thrown when the view is missing or of another
    // type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.inspirationsImage, "field 'mImageView'", MeasuringLoadingImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.inspirationsItemTitle, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspirationsItemViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleTextView = null;
  }
}
