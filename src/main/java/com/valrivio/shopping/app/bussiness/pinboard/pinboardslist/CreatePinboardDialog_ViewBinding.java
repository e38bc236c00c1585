/*
 * Binds the create-pinboard dialog's name text view and progress view into the dialog's fields,
 * and clears them on unbind. The one-argument constructor searches from the window's decor view,
 * so the dialog needs a window with its content set before binding. A missing id fails the lookup
 * at once, naming the field in the error.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class CreatePinboardDialog_ViewBinding implements Unbinder {
  private CreatePinboardDialog target;

  @UiThread
  public CreatePinboardDialog_ViewBinding(CreatePinboardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePinboardDialog_ViewBinding(CreatePinboardDialog target, View source) {
    this.target = target;

    target.pinboardName = Utils.findRequiredViewAsType(source, R.id.dialog_create_pinboard_name, "field 'pinboardName'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.dialog_create_pinboard_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    CreatePinboardDialog target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinboardName = null;
    target.progress = null;
  }
}
