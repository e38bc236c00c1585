/*
 * Connects a PinOnBoardBottomSheetDialog to its layout: the constructor looks up each required
 * view in source, assigns it to the matching dialog field and attaches click listeners, and unbind
 * clears those fields and listeners again. Both clickable views call the dialog's
 * onClick$buyer_productionRelease through a DebouncingOnClickListener, so repeated taps arriving
 * together are collapsed into one call.
 */
package com.valrivio.shopping.app.bussiness.pinboard.pinonboard;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class PinOnBoardBottomSheetDialog_ViewBinding implements Unbinder {
  private PinOnBoardBottomSheetDialog target;

  /**
   * Kept only so unbind can detach the click listener after the dialog's own field is cleared.
   */
  private View createButtonView;

  private View createPinBoardLayoutView;

  @UiThread
  public PinOnBoardBottomSheetDialog_ViewBinding(PinOnBoardBottomSheetDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that error message.
    target.pinboardsRecycler = Utils.findRequiredViewAsType(source, R.id.dialog_pin_on_board_recycler, "field 'pinboardsRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pin_on_board_create_button, "field 'createButton' and method 'onClick$buyer_productionRelease'");
    target.createButton = view;
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$buyer_productionRelease(p0);
      }
    });
    target.pinboardNameLayout = Utils.findRequiredViewAsType(source, R.id.pin_on_board_create_text_layout, "field 'pinboardNameLayout'", TextInputLayout.class);
    target.pinboardName = Utils.findRequiredViewAsType(source, R.id.pin_on_board_create_text, "field 'pinboardName'", EditText.class);
    // The same dialog method handles both clicks, so it has to tell them apart by the View it
    // receives.
    view = Utils.findRequiredView(source, R.id.pin_on_board_create_board_layout, "field 'createPinBoardLayout' and method 'onClick$buyer_productionRelease'");
    target.createPinBoardLayout = view;
    createPinBoardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick$buyer_productionRelease(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PinOnBoardBottomSheetDialog target = this.target;
    // A second unbind fails here instead of doing nothing, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinboardsRecycler = null;
    target.createButton = null;
    target.pinboardNameLayout = null;
    target.pinboardName = null;
    target.createPinBoardLayout = null;

    createButtonView.setOnClickListener(null);
    createButtonView = null;
    createPinBoardLayoutView.setOnClickListener(null);
    createPinBoardLayoutView = null;
  }
}
