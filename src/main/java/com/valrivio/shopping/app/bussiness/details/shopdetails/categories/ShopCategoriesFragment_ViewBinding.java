/*
 * Finds ShopCategoriesFragment's four required views by id inside source and stores them in the
 * fragment's fields. unbind sets those fields back to null. A missing or wrongly typed view makes
 * construction throw, and a second unbind throws because the target has already been cleared.
 */
package com.valrivio.shopping.app.bussiness.details.shopdetails.categories;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ShopCategoriesFragment_ViewBinding implements Unbinder {
  private ShopCategoriesFragment target;

  @UiThread
  public ShopCategoriesFragment_ViewBinding(ShopCategoriesFragment target, View source) {
    this.target = target;

    target.mCurrentCategoryTextView = Utils.findRequiredViewAsType(source, R.id.shopcategories_current_category_textview, "field 'mCurrentCategoryTextView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopcategories_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The reset button and its shadow are stored as plain Views, since the fragment only sets a
    // click listener on one and changes the visibility of both.
    target.mResetCategoryTextView = Utils.findRequiredView(source, R.id.shopcategories_reset_category_button, "field 'mResetCategoryTextView'");
    target.mResetCategoryTextViewShadow = Utils.findRequiredView(source, R.id.shopcategories_reset_category_button_shadow, "field 'mResetCategoryTextViewShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentCategoryTextView = null;
    target.mRecyclerView = null;
    target.mResetCategoryTextView = null;
    target.mResetCategoryTextViewShadow = null;
  }
}
