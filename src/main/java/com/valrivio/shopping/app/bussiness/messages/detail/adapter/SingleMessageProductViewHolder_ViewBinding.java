/*
 * Binds and releases the two text views of SingleMessageProductViewHolder. The constructor looks
 * up both views by id and assigns them to the holder; unbind throws if bindings are already
 * cleared, otherwise it drops the target and nulls both fields.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class SingleMessageProductViewHolder_ViewBinding implements Unbinder {
  private SingleMessageProductViewHolder target;

  @UiThread
  public SingleMessageProductViewHolder_ViewBinding(SingleMessageProductViewHolder target,
      View source) {
    this.target = target;

    // Both lookups use the required variant, so a layout missing either id fails while the row is
    // being created, not later when it is bound.
    target.mText = Utils.findRequiredViewAsType(source, R.id.singlemessage_text_textview, "field 'mText'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.singlemessage_timestamp_textview, "field 'mTimeStamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMessageProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mTimeStamp = null;
  }
}
