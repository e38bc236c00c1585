/*
 * Fills the holder's fields from a row view and nulls them on unbind. The name text is required
 * and the lookup fails without it, while the expand button and divider are looked up plainly and
 * stay null in layouts that lack them, which is what hasExpandView tests.
 */
package com.valrivio.shopping.app.bussiness.categorylist.tree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class CategoryTreeHolder_ViewBinding implements Unbinder {
  private CategoryTreeHolder target;

  @UiThread
  public CategoryTreeHolder_ViewBinding(CategoryTreeHolder target, View source) {
    this.target = target;

    target.nameTextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'nameTextView'", TextView.class);
    target.mExpandButton = source.findViewById(R.id.category_tree_extend);
    target.mDividerView = source.findViewById(R.id.category_tree_divider);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryTreeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.mExpandButton = null;
    target.mDividerView = null;
  }
}
