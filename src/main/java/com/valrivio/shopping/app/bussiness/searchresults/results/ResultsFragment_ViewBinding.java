/*
 * Binds ResultsFragment's fields to views in the inflated layout and wires click listeners, then
 * undoes both on unbind. The drawer layout and both buttons are looked up as optional, so missing
 * views leave those fields null, while the two drawer containers are required and make binding
 * fail if absent. Both buttons send clicks to the fragment's single onRefineButtonClicked, which
 * tells them apart by id.
 */
package com.valrivio.shopping.app.bussiness.searchresults.results;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ResultsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ResultsFragment target;

  /**
   * Kept only to clear their listeners on unbind; each stays null if its button is missing.
   */
  private View categoriesButtonView;
  private View refineButtonView;

  @UiThread
  public ResultsFragment_ViewBinding(final ResultsFragment target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findOptionalViewAsType(source, R.id.results_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRefineDrawer = Utils.findRequiredViewAsType(source, R.id.results_refine_container, "field 'mRefineDrawer'", FrameLayout.class);
    target.mCategoriesDrawer = Utils.findRequiredViewAsType(source, R.id.results_categories_container, "field 'mCategoriesDrawer'", FrameLayout.class);
    View _categoriesButton = source.findViewById(R.id.categories_button);
    target.mCategoriesButton = Utils.castView(_categoriesButton, R.id.categories_button, "field 'mCategoriesButton'", Button.class);
    if (_categoriesButton != null) {
      categoriesButtonView = _categoriesButton;
      // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
      // drawer twice.
      _categoriesButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onRefineButtonClicked(clickedView);
        }
      });
    }
    View _refineButton = source.findViewById(R.id.refine_button);
    target.mRefineButton = Utils.castView(_refineButton, R.id.refine_button, "field 'mRefineButton'", Button.class);
    if (_refineButton != null) {
      refineButtonView = _refineButton;
      _refineButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onRefineButtonClicked(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsFragment target = this.target;
    // Unbinding twice throws; the target is cleared before the fields so that state holds even if
    // a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mRefineDrawer = null;
    target.mCategoriesDrawer = null;
    target.mCategoriesButton = null;
    target.mRefineButton = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    if (categoriesButtonView != null) {
      categoriesButtonView.setOnClickListener(null);
      categoriesButtonView = null;
    }
    if (refineButtonView != null) {
      refineButtonView.setOnClickListener(null);
      refineButtonView = null;
    }
  }
}
