/*
 * Connects a CategoryHolder's name field to the text1 view of a row, and fails at construction if
 * that view is missing or is not a TextView.
 */
package com.valrivio.shopping.app.bussiness.categorylist.e1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryHolder_ViewBinding implements Unbinder {
  private CategoryHolder target;

  @UiThread
  public CategoryHolder_ViewBinding(CategoryHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'nameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHolder target = this.target;
    // Each binding can be unbound once; clearing target first makes a second call throw instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
  }
}
