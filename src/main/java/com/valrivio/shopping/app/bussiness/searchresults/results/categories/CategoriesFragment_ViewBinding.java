/*
 * Connects CategoriesFragment's three view fields to views found by id under a root view, and
 * sends clicks on the reset button to onButtonClick through a debouncing listener. unbind undoes
 * all of this. Because unbind clears the target first, a second call throws IllegalStateException.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results.categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  /**
   * Kept apart from the target's field so that unbind can still detach the click listener after
   * the target is released.
   */
  private View resetCategoryButtonView;

  @UiThread
  public CategoriesFragment_ViewBinding(final CategoriesFragment target, View source) {
    this.target = target;

    target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.results_categories_category_name, "field 'mCategoryNameTextView'", TextView.class);
    View view;
    // The description names both the field and the click method, so a missing view id reports both
    // in its failure message.
    view = Utils.findRequiredView(source, R.id.results_reset_category_button, "field 'mResetCategoryButton' and method 'onButtonClick'");
    target.mResetCategoryButton = view;
    resetCategoryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.mResetCategoryButtonShadow = Utils.findRequiredView(source, R.id.results_reset_category_button_shadow, "field 'mResetCategoryButtonShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoriesFragment target = this.target;
    // Guards against a double unbind, since the target and listener references are gone after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryNameTextView = null;
    target.mResetCategoryButton = null;
    target.mResetCategoryButtonShadow = null;

    resetCategoryButtonView.setOnClickListener(null);
    resetCategoryButtonView = null;
  }
}
