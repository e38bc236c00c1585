/*
 * Wires the description fragment's five section lists to their views and clears them again. The
 * constructor looks up each title and text view by id in the given source view, checks it is a
 * TextView, and stores them as two-element lists in title-then-text order. unbind drops the target
 * and all five lists.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.description;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class PDPDescriptionFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PDPDescriptionFragment target;

  @UiThread
  public PDPDescriptionFragment_ViewBinding(PDPDescriptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout, naming the field from the
    // given description, so a missing view fails at bind time rather than later.
    target.mTitleSectionList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_title_textview, "field 'mTitleSectionList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_description_textview, "field 'mTitleSectionList'", TextView.class));
    target.mSizeDescriptionSectionList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_size_description_title_textview, "field 'mSizeDescriptionSectionList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_size_description_textview, "field 'mSizeDescriptionSectionList'", TextView.class));
    target.mMaterialDescriptionSectionList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_material_description_title_textview, "field 'mMaterialDescriptionSectionList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_material_description_textview, "field 'mMaterialDescriptionSectionList'", TextView.class));
    target.mManufacturingDescriptionSectionList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_manufacturing_description_title_textview, "field 'mManufacturingDescriptionSectionList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_manufacturing_description_textview, "field 'mManufacturingDescriptionSectionList'", TextView.class));
    target.mIndividualisationDescriptionSectionList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_individualisation_description_title_textview, "field 'mIndividualisationDescriptionSectionList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.pdpdescription_individualisation_description_textview, "field 'mIndividualisationDescriptionSectionList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PDPDescriptionFragment target = this.target;
    // unbind works once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views once they are unbound.
    target.mTitleSectionList = null;
    target.mSizeDescriptionSectionList = null;
    target.mMaterialDescriptionSectionList = null;
    target.mManufacturingDescriptionSectionList = null;
    target.mIndividualisationDescriptionSectionList = null;
  }
}
