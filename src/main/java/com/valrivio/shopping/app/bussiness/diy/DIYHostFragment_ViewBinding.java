/*
 * Binds the two container views of DIYHostFragment from its root view and clears them again on
 * unbind; findRequiredView fails when either id is missing from the layout.
 */
package com.valrivio.shopping.app.bussiness.diy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DIYHostFragment_ViewBinding implements Unbinder {
  private DIYHostFragment target;

  @UiThread
  public DIYHostFragment_ViewBinding(DIYHostFragment target, View source) {
    this.target = target;

    target.mDiyContentView = Utils.findRequiredView(source, R.id.diy_list_container, "field 'mDiyContentView'");
    target.mDiyCategoryView = Utils.findRequiredView(source, R.id.diy_category_container, "field 'mDiyCategoryView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DIYHostFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiyContentView = null;
    target.mDiyCategoryView = null;
  }
}
