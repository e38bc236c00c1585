/*
 * Binds and releases the info row's text view for SingleMessageInfoViewHolder. The constructor
 * finds the required view by id and stores it on the holder; unbind clears the target and that
 * field.
 */
package com.valrivio.shopping.app.bussiness.messages.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class SingleMessageInfoViewHolder_ViewBinding implements Unbinder {
  private SingleMessageInfoViewHolder target;

  @UiThread
  public SingleMessageInfoViewHolder_ViewBinding(SingleMessageInfoViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.singlemessage_text_textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMessageInfoViewHolder target = this.target;
    // Each binding may only be unbound once; a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind call hits the check above.
    this.target = null;

    target.mTextView = null;
  }
}
