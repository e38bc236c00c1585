/*
 * Assigns a ProductGalleryActivity's pager, close button and page indicator from its layout and
 * clears those fields again in unbind; a second unbind throws because target is already null by
 * then.
 */
package com.valrivio.shopping.app.bussiness.productgallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductGalleryActivity_ViewBinding implements Unbinder {
  private ProductGalleryActivity target;

  @UiThread
  public ProductGalleryActivity_ViewBinding(ProductGalleryActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductGalleryActivity_ViewBinding(ProductGalleryActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.productgallery_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.productgallery_close_imagebutton, "field 'mCloseImageButton'", ImageButton.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.productgallery_circlepageindicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCloseImageButton = null;
    target.mCirclePageIndicator = null;
  }
}
