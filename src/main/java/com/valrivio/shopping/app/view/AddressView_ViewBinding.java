/*
 * ButterKnife binding for AddressView. It finds each @BindView label in a source view, assigns it
 * to the view's field, and nulls the fields again on unbind. The one-argument constructor uses the
 * AddressView itself as the source, which matches its self-inflated layout. If an id is missing or
 * has the wrong type, findRequiredViewAsType throws with the quoted field name.
 */
package com.valrivio.shopping.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class AddressView_ViewBinding implements Unbinder {
  private AddressView target;

  @UiThread
  public AddressView_ViewBinding(AddressView target) {
    // The view is its own source, because its labels live inside the layout it inflated into
    // itself.
    this(target, target);
  }

  @UiThread
  public AddressView_ViewBinding(AddressView target, View source) {
    this.target = target;

    target.mAddressTitleTextView = Utils.findRequiredViewAsType(source, R.id.address_header_title, "field 'mAddressTitleTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.address_name_textview, "field 'mNameTextView'", TextView.class);
    target.mStreetTextView = Utils.findRequiredViewAsType(source, R.id.address_street_textview, "field 'mStreetTextView'", TextView.class);
    target.mZipCityTextView = Utils.findRequiredViewAsType(source, R.id.address_zip_city_textview, "field 'mZipCityTextView'", TextView.class);
    target.mCompanyTextView = Utils.findRequiredViewAsType(source, R.id.address_company_textview, "field 'mCompanyTextView'", TextView.class);
    target.mCountryTextView = Utils.findRequiredViewAsType(source, R.id.address_country_textview, "field 'mCountryTextView'", TextView.class);
    target.mLine2TextView = Utils.findRequiredViewAsType(source, R.id.address_line2_textview, "field 'mLine2TextView'", TextView.class);
    target.mLine3TextView = Utils.findRequiredViewAsType(source, R.id.address_line3_textview, "field 'mLine3TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressView target = this.target;
    // Unbind works once; a second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding is marked released even
    // while the fields are still being nulled.
    this.target = null;

    // Nulling each label lets the views be collected if the AddressView outlives its layout.
    target.mAddressTitleTextView = null;
    target.mNameTextView = null;
    target.mStreetTextView = null;
    target.mZipCityTextView = null;
    target.mCompanyTextView = null;
    target.mCountryTextView = null;
    target.mLine2TextView = null;
    target.mLine3TextView = null;
  }
}
