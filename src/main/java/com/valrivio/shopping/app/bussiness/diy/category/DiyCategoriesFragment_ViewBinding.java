/*
 * Wires DiyCategoriesFragment's views and listeners. The constructor finds the list and both
 * buttons in source, stores the list on the fragment, routes item clicks to onItemClick and routes
 * button clicks to onClick. The views are also kept in fields, so unbind can detach the listeners
 * and drop the references. After that the binding cannot be used again.
 */
package com.valrivio.shopping.app.bussiness.diy.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DiyCategoriesFragment_ViewBinding implements Unbinder {
  private DiyCategoriesFragment target;

  /**
   * Held only so unbind can clear the listener set on it.
   */
  private View view2131362024;

  private View view2131362006;

  private View view2131362007;

  @UiThread
  public DiyCategoriesFragment_ViewBinding(final DiyCategoriesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method in that message.
    view = Utils.findRequiredView(source, R.id.diycategory_listview, "field 'mDiyCategoryListView' and method 'onItemClick'");
    target.mDiyCategoryListView = Utils.castView(view, R.id.diycategory_listview, "field 'mDiyCategoryListView'", ListView.class);
    view2131362024 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_category_cancel, "method 'onClick'");
    view2131362006 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one is handled,
    // so fast taps on cancel or clear don't send the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diy_category_clear, "method 'onClick'");
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyCategoriesFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiyCategoryListView = null;

    ((AdapterView<?>) view2131362024).setOnItemClickListener(null);
    view2131362024 = null;
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
  }
}
