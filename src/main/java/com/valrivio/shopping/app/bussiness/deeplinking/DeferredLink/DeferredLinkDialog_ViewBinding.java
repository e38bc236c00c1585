/*
 * Binds the views of a DeferredLinkDialog to its fields and clears them again. The constructor
 * looks up each view by id inside the source view and assigns it to the target. unbind nulls the
 * same fields and may run once per binding.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.DeferredLink;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DeferredLinkDialog_ViewBinding implements Unbinder {
  private DeferredLinkDialog target;

  @UiThread
  public DeferredLinkDialog_ViewBinding(DeferredLinkDialog target, View source) {
    this.target = target;

    // Every lookup is required: the findRequiredView calls fail when the id is missing from
    // source, and the AsType variants also cast to the given class. A layout that drops or retypes
    // one of these ids therefore fails at bind time.
    target.mAppStartProductsScrollContainer = Utils.findRequiredViewAsType(source, R.id.app_start_products_container, "field 'mAppStartProductsScrollContainer'", ViewGroup.class);
    target.mAppStartProductsLayout = Utils.findRequiredViewAsType(source, R.id.app_start_products_layout, "field 'mAppStartProductsLayout'", LinearLayout.class);
    target.mAppStartRootLayout = Utils.findRequiredView(source, R.id.app_start_products_root_layout, "field 'mAppStartRootLayout'");
    target.mAppStartProgress = Utils.findRequiredViewAsType(source, R.id.app_start_progress, "field 'mAppStartProgress'", ProgressBar.class);
    target.mProceedText = Utils.findRequiredViewAsType(source, R.id.app_start_proceed_button, "field 'mProceedText'", TextView.class);
    target.mSingleProductLayout = Utils.findRequiredView(source, R.id.app_start_single_product_layout, "field 'mSingleProductLayout'");
    target.mEnjoyText = Utils.findRequiredView(source, R.id.app_start_enjoy_text, "field 'mEnjoyText'");
    target.mWelcomeText = Utils.findRequiredView(source, R.id.app_start_welcome_text, "field 'mWelcomeText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeferredLinkDialog target = this.target;
    // A second unbind finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks this binding as spent before the target's fields are
    // cleared below.
    this.target = null;

    target.mAppStartProductsScrollContainer = null;
    target.mAppStartProductsLayout = null;
    target.mAppStartRootLayout = null;
    target.mAppStartProgress = null;
    target.mProceedText = null;
    target.mSingleProductLayout = null;
    target.mEnjoyText = null;
    target.mWelcomeText = null;
  }
}
