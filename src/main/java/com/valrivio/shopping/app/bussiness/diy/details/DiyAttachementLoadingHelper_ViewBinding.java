/*
 * Sets the helper's progress view and text view from the given source view, failing if either id
 * is absent. unbind nulls both fields, and a second call throws.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DiyAttachementLoadingHelper_ViewBinding implements Unbinder {
  private DiyAttachementLoadingHelper target;

  @UiThread
  public DiyAttachementLoadingHelper_ViewBinding(DiyAttachementLoadingHelper target, View source) {
    this.target = target;

    target.mAttachmentProgress = Utils.findRequiredView(source, R.id.diy_details_attachment_progress, "field 'mAttachmentProgress'");
    // findRequiredViewAsType also checks that the view found is a TextView.
    target.mAttachmentText = Utils.findRequiredViewAsType(source, R.id.diy_details_attachment_text, "field 'mAttachmentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiyAttachementLoadingHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttachmentProgress = null;
    target.mAttachmentText = null;
  }
}
