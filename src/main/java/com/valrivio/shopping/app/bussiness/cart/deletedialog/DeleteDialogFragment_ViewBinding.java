/*
 * Connects the eight view fields of a DeleteDialogFragment to views in its inflated layout by
 * resource id, and clears them on unbind. Every lookup is required: a missing id, or a view of the
 * wrong class where a TextView or ImageView is asked for, makes the constructor throw, naming the
 * field in the message. unbind may run once; it nulls the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.valrivio.shopping.app.bussiness.cart.deletedialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class DeleteDialogFragment_ViewBinding implements Unbinder {
  private DeleteDialogFragment target;

  @UiThread
  public DeleteDialogFragment_ViewBinding(DeleteDialogFragment target, View source) {
    // The target is kept only so that unbind can null its fields later.
    this.target = target;

    target.mProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_delete_confirmation_product_title_textview, "field 'mProductTitleTextView'", TextView.class);
    target.mProductPriceTextView = Utils.findRequiredViewAsType(source, R.id.fragment_delete_confirmation_product_price_textview, "field 'mProductPriceTextView'", TextView.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.fragment_delete_confirmation_cancel_textview, "field 'mCancelButton'", TextView.class);
    target.mDeleteButton = Utils.findRequiredViewAsType(source, R.id.fragment_delete_confirmation_delete_textview, "field 'mDeleteButton'", TextView.class);
    target.mPinTextView = Utils.findRequiredViewAsType(source, R.id.fragment_delete_confirmation_pin_textview, "field 'mPinTextView'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.fragment_delete_confirmation_product_image, "field 'mProductImage'", ImageView.class);
    // These two fields are plain Views, so no type check is made and any view with the id matches.
    target.mProgress = Utils.findRequiredView(source, R.id.fragment_delete_confirmation_progress, "field 'mProgress'");
    target.mButtonsLayout = Utils.findRequiredView(source, R.id.fragment_delete_confirmation_buttons_layout, "field 'mButtonsLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.mProductTitleTextView = null;
    target.mProductPriceTextView = null;
    target.mCancelButton = null;
    target.mDeleteButton = null;
    target.mPinTextView = null;
    target.mProductImage = null;
    target.mProgress = null;
    target.mButtonsLayout = null;
  }
}
