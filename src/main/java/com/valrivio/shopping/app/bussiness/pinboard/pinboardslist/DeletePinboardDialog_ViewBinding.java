/*
 * Connects the delete-pinboard dialog's message text view and progress view to its fields, and
 * nulls them on unbind. With only the dialog given, lookups start at its window's decor view, so
 * the layout must already be in place. A required view that is absent makes binding fail instead
 * of leaving a field null.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinboardslist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class DeletePinboardDialog_ViewBinding implements Unbinder {
  private DeletePinboardDialog target;

  @UiThread
  public DeletePinboardDialog_ViewBinding(DeletePinboardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeletePinboardDialog_ViewBinding(DeletePinboardDialog target, View source) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(source, R.id.dialog_delete_pinboard_message, "field 'message'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.dialog_delete_pinboard_progress, "field 'progress'");
  }

  @Override
  public void unbind() {
    DeletePinboardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind throws instead of clearing twice.
    this.target = null;

    target.message = null;
    target.progress = null;
  }
}
