/*
 * Binds the contact-shop fragment's four views by id and routes clicks on the send view to the
 * fragment's onClick. The constructor throws, naming the field, if a required view is missing.
 * unbind nulls every bound field and the click listener, and may run only once.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.contactshoppopup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ContactShopPopupFragment_ViewBinding implements Unbinder {
  private ContactShopPopupFragment target;

  private View sendView;

  @UiThread
  public ContactShopPopupFragment_ViewBinding(final ContactShopPopupFragment target,
      final View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.contactshop_edittext, "field 'mEditText'", EditText.class);
    target.mContactShopContent = Utils.findRequiredView(source, R.id.contactshop_content_layout, "field 'mContactShopContent'");
    View view;
    view = Utils.findRequiredView(source, R.id.contactshop_send, "field 'mContactShopSend' and method 'onClick'");
    target.mContactShopSend = Utils.castView(view, R.id.contactshop_send, "field 'mContactShopSend'", TextView.class);
    sendView = view;
    // DebouncingOnClickListener drops a second click that follows in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.onClick(v);
      }
    });
    target.mContactShopProgress = Utils.findRequiredView(source, R.id.contactshop_progress, "field 'mContactShopProgress'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactShopPopupFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mContactShopContent = null;
    target.mContactShopSend = null;
    target.mContactShopProgress = null;

    // Detaching the listener stops the view from keeping a reference to this binding and its
    // target.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
