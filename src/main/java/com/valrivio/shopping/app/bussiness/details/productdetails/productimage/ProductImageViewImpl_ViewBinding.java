/*
 * Binds the image page's gallery_image view into ProductImageViewImpl and clears it again; unbind
 * may be called only once and throws on a second call.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.productimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ProductImageViewImpl_ViewBinding implements Unbinder {
  private ProductImageViewImpl target;

  @UiThread
  public ProductImageViewImpl_ViewBinding(ProductImageViewImpl target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no gallery_image or it is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.gallery_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageViewImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
