/*
 * Binds ProductListPreviewView's title, show-more button, image container and margin view by id,
 * and routes show-more clicks to onShowMoreClicked. unbind clears the fields and detaches the
 * click listener.
 */
package com.valrivio.shopping.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ProductListPreviewView_ViewBinding implements Unbinder {
  private ProductListPreviewView target;

  /**
   * Keeps the show-more view so unbind can remove the listener that references the target.
   */
  private View view2131362476;

  @UiThread
  public ProductListPreviewView_ViewBinding(ProductListPreviewView target) {
    this(target, target);
  }

  @UiThread
  public ProductListPreviewView_ViewBinding(final ProductListPreviewView target, View source) {
    this.target = target;

    View view;
    target.mProductPrevTitle = Utils.findRequiredViewAsType(source, R.id.product_prev_title, "field 'mProductPrevTitle'", TextView.class);
    // Looked up once as a plain view, then cast, so the same instance serves both the field and
    // the click binding.
    view = Utils.findRequiredView(source, R.id.product_prev_show_more_button, "field 'mProductPrevShowMore' and method 'onShowMoreClicked'");
    target.mProductPrevShowMore = Utils.castView(view, R.id.product_prev_show_more_button, "field 'mProductPrevShowMore'", TextView.class);
    view2131362476 = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap sends one
    // navigation event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShowMoreClicked(clickedView);
      }
    });
    target.mProductPrevImagesLayout = Utils.findRequiredViewAsType(source, R.id.product_prev_images_layout, "field 'mProductPrevImagesLayout'", ViewGroup.class);
    target.mProductMarginView = Utils.findRequiredView(source, R.id.product_margin_view, "field 'mProductMarginView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListPreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductPrevTitle = null;
    target.mProductPrevShowMore = null;
    target.mProductPrevImagesLayout = null;
    target.mProductMarginView = null;

    // Removing the listener stops the view from keeping the unbound target reachable.
    view2131362476.setOnClickListener(null);
    view2131362476 = null;
  }
}
