/*
 * Fills the edit-pinboard dialog's name field and progress view from its layout, and releases them
 * on unbind. The single-argument constructor starts its search at the dialog window's decor view.
 * Unlike the create dialog, the name is bound as an EditText, so the layout must hold an editable
 * field under this id.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class EditPinboardDialog_ViewBinding implements Unbinder {
  private EditPinboardDialog target;

  @UiThread
  public EditPinboardDialog_ViewBinding(EditPinboardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPinboardDialog_ViewBinding(EditPinboardDialog target, View source) {
    this.target = target;

    // The lookup casts to EditText; a view of another type under this id fails here rather than
    // binding.
    target.pinboardName = Utils.findRequiredViewAsType(source, R.id.dialog_edit_pinboard_name, "field 'pinboardName'", EditText.class);
    target.progress = Utils.findRequiredView(source, R.id.dialog_edit_pinboard_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    EditPinboardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinboardName = null;
    target.progress = null;
  }
}
