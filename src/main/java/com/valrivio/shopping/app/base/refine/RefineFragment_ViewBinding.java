/*
 * Looks up the refine screen's widgets by id in a source view and stores them in RefineFragment
 * fields. It also sends clicks on five of those views to the fragment's single
 * onButtonClicked(View) handler, which receives the clicked view. The constructor does every
 * lookup and wires every listener at once; unbind reverses this by nulling the fragment's fields
 * and then detaching each listener. The binding keeps its own references to the clickable views
 * because the fragment's fields are cleared before the listeners are removed, and the clear button
 * has no fragment field at all. A binding can be unbound only once.
 */
package com.valrivio.shopping.app.base.refine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.view.ColorPickerViewGroup;

public class RefineFragment_ViewBinding implements Unbinder {
  private RefineFragment target;

  /**
   * Each of these five fields holds a clickable view only so unbind can remove its listener; they
   * are set in the constructor and nulled in unbind.
   */
  private View colorPickerClearClickedView;

  private View paymentClearClickedView;

  private View priceClearClickedView;

  private View applyClickedView;

  private View clearButtonClickedView;

  @UiThread
  public RefineFragment_ViewBinding(final RefineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.mInSaleCheckbox = Utils.findRequiredViewAsType(source, R.id.refine_sale_checkbox, "field 'mInSaleCheckbox'", CheckBox.class);
    target.mPayPalCheckbox = Utils.findRequiredViewAsType(source, R.id.refine_payment_paypal_chekcbox, "field 'mPayPalCheckbox'", CheckBox.class);
    target.mBanktransferCheckbox = Utils.findRequiredViewAsType(source, R.id.refine_payment_banktransfer_checkbox, "field 'mBanktransferCheckbox'", CheckBox.class);
    target.mValrivioVoucherCheckbox = Utils.findRequiredViewAsType(source, R.id.refine_payment_valrivio_voucher_checkbox, "field 'mValrivioVoucherCheckbox'", CheckBox.class);
    target.mCashCheckbox = Utils.findRequiredViewAsType(source, R.id.refine_payment_cash_checkbox, "field 'mCashCheckbox'", CheckBox.class);
    target.mCrediCartCheckbox = Utils.findRequiredViewAsType(source, R.id.refine_payment_credit_card_checkbox, "field 'mCrediCartCheckbox'", CheckBox.class);
    target.mPaymentGroup = Utils.findRequiredViewAsType(source, R.id.refine_payment_method_viewgroup, "field 'mPaymentGroup'", ViewGroup.class);
    target.mPriceBar = Utils.findRequiredViewAsType(source, R.id.refine_price_range_bar, "field 'mPriceBar'", SeekBar.class);
    target.mPriceBarValues = Utils.findRequiredViewAsType(source, R.id.refine_seekbar_value, "field 'mPriceBarValues'", TextView.class);
    target.mColorPickerViewGroup = Utils.findRequiredViewAsType(source, R.id.refine_color_picker, "field 'mColorPickerViewGroup'", ColorPickerViewGroup.class);
    view = Utils.findRequiredView(source, R.id.refine_color_picker_clear, "field 'mColorPickerClearView' and method 'onButtonClicked'");
    target.mColorPickerClearView = view;
    colorPickerClearClickedView = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // being handled, so a quick double tap calls onButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refine_payment_clear, "field 'mPaymentClearView' and method 'onButtonClicked'");
    target.mPaymentClearView = view;
    paymentClearClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refine_price_clear, "field 'mPriceClearView' and method 'onButtonClicked'");
    target.mPriceClearView = view;
    priceClearClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refine_apply_button, "field 'mApplyView' and method 'onButtonClicked'");
    target.mApplyView = view;
    applyClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    target.mSortOrderSpinner = Utils.findRequiredViewAsType(source, R.id.refine_sort_spinner, "field 'mSortOrderSpinner'", Spinner.class);
    // The clear button is bound only for its click and the fragment has no field for it, so unbind
    // clears no target field here but still detaches the listener.
    view = Utils.findRequiredView(source, R.id.refine_clear_button, "method 'onButtonClicked'");
    clearButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefineFragment target = this.target;
    // Copying target to a local and nulling this.target first makes a second unbind fail here with
    // IllegalStateException instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInSaleCheckbox = null;
    target.mPayPalCheckbox = null;
    target.mBanktransferCheckbox = null;
    target.mValrivioVoucherCheckbox = null;
    target.mCashCheckbox = null;
    target.mCrediCartCheckbox = null;
    target.mPaymentGroup = null;
    target.mPriceBar = null;
    target.mPriceBarValues = null;
    target.mColorPickerViewGroup = null;
    target.mColorPickerClearView = null;
    target.mPaymentClearView = null;
    target.mPriceClearView = null;
    target.mApplyView = null;
    target.mSortOrderSpinner = null;

    // Each anonymous listener holds the fragment as target, so removing the listeners stops these
    // views from referring to it.
    colorPickerClearClickedView.setOnClickListener(null);
    colorPickerClearClickedView = null;
    paymentClearClickedView.setOnClickListener(null);
    paymentClearClickedView = null;
    priceClearClickedView.setOnClickListener(null);
    priceClearClickedView = null;
    applyClickedView.setOnClickListener(null);
    applyClickedView = null;
    clearButtonClickedView.setOnClickListener(null);
    clearButtonClickedView = null;
  }
}
