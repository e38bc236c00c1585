/*
 * Binds the footer TextView of an ExpandableTextLayout by its id and clears it again on unbind.
 * The binder keeps its target until unbind, and a second unbind throws.
 */
package com.valrivio.shopping.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ExpandableTextLayout_ViewBinding implements Unbinder {
  private ExpandableTextLayout target;

  @UiThread
  public ExpandableTextLayout_ViewBinding(ExpandableTextLayout target) {
    // Without a separate source view, the layout itself is searched.
    this(target, target);
  }

  @UiThread
  public ExpandableTextLayout_ViewBinding(ExpandableTextLayout target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found is not a TextView.
    target.mFooterTextView = Utils.findRequiredViewAsType(source, R.id.expandabletextlayout_footer_textview, "field 'mFooterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableTextLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterTextView = null;
  }
}
