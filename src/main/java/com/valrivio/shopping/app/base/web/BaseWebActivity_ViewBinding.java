/*
 * Fills BaseWebActivity's annotated fields with views found by id, and sends retry-button clicks
 * to onRetryClick. unbind reverses this by nulling each field and detaching the click listener,
 * and it throws if called twice.
 */
package com.valrivio.shopping.app.base.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View view2131362780;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content layout has
    // been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, so every field is non-null once the
    // constructor returns.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.openSourceView = Utils.findRequiredView(source, R.id.web_open_source, "field 'openSourceView'");
    target.mErrorView = Utils.findRequiredView(source, R.id.view_default_error_container, "field 'mErrorView'");
    target.errorImageView = Utils.findRequiredViewAsType(source, R.id.view_default_error_image, "field 'errorImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_default_error_button, "method 'onRetryClick'");
    // The button is kept so unbind can detach its listener later.
    view2131362780 = view;
    // The debouncing listener ignores a click that lands right after another, so a double tap runs
    // one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the exception above.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.openSourceView = null;
    target.mErrorView = null;
    target.errorImageView = null;

    view2131362780.setOnClickListener(null);
    view2131362780 = null;
  }
}
