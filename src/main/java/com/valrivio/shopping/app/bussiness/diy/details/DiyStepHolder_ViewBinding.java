/*
 * Looks up the step layout's description text, main and last images, and their containers in a
 * source view, and assigns them to a DiyStepHolder's fields. All lookups happen once in the
 * constructor. unbind may run only once; it drops both the target reference and every bound field.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.MeasuringImageView;

public class DiyStepHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private DiyStepHolder target;

  @UiThread
  public DiyStepHolder_ViewBinding(DiyStepHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a wrong layout fails at bind time rather than at first use.
    target.mDescriptionTextView =
        Utils.findRequiredViewAsType(source, R.id.diydetails_step_description, "field 'mDescriptionTextView'", TextView.class);
    target.mImageView =
        Utils.findRequiredViewAsType(source, R.id.diydetails_step_image, "field 'mImageView'", MeasuringImageView.class);
    target.mLastImageView =
        Utils.findRequiredViewAsType(source, R.id.diydetails_step_last_image, "field 'mLastImageView'", MeasuringImageView.class);
    // The containers are bound as plain Views with no cast, but they must still exist in the
    // layout.
    target.mImageViewContainer =
        Utils.findRequiredView(source, R.id.diydetails_step_image_container, "field 'mImageViewContainer'");
    target.mLastImageViewContainer =
        Utils.findRequiredView(source, R.id.diydetails_step_last_image_container, "field 'mLastImageViewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second unbind
    // throws instead of silently doing nothing.
    DiyStepHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTextView = null;
    target.mImageView = null;
    target.mLastImageView = null;
    target.mImageViewContainer = null;
    target.mLastImageViewContainer = null;
  }
}
