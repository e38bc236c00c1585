/*
 * Wires the author holder's name, description and image views to its fields on construction and
 * sets all three back to null on unbind, so the holder keeps no view references afterwards.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DiyAuthorHolder_ViewBinding implements Unbinder {
  private DiyAuthorHolder target;

  @UiThread
  public DiyAuthorHolder_ViewBinding(DiyAuthorHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view or the view has
    // another type, so a layout lacking any of these views fails here rather than later.
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.diydetails_author_name, "field 'mNameTextView'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.diydetails_author_description, "field 'mDescriptionTextView'", TextView.class);
    target.mAuthorImageView = Utils.findRequiredViewAsType(source, R.id.diydetails_author_image, "field 'mAuthorImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyAuthorHolder target = this.target;
    // A second unbind call fails loudly, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mDescriptionTextView = null;
    target.mAuthorImageView = null;
  }
}
