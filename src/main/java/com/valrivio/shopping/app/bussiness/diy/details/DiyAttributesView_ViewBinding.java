/*
 * Finds the label and value text views of DiyAttributesView and stores them on it, failing if an
 * id is missing or a view is not a TextView. unbind nulls both fields and throws if it is called
 * twice.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DiyAttributesView_ViewBinding implements Unbinder {
  private DiyAttributesView target;

  @UiThread
  public DiyAttributesView_ViewBinding(DiyAttributesView target) {
    // Uses the view itself as the search root, which matches ButterKnife.bind(this) in
    // DiyAttributesView.init.
    this(target, target);
  }

  @UiThread
  public DiyAttributesView_ViewBinding(DiyAttributesView target, View source) {
    this.target = target;

    target.mAttributeLabel = Utils.findRequiredViewAsType(source, R.id.diydetails_attribute_label, "field 'mAttributeLabel'", TextView.class);
    target.mAttributeValue = Utils.findRequiredViewAsType(source, R.id.diydetails_attribute_value, "field 'mAttributeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyAttributesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttributeLabel = null;
    target.mAttributeValue = null;
  }
}
