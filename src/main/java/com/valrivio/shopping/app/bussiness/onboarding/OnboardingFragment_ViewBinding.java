/*
 * Looks up the onboarding fragment's content layout, title text and description text in the given
 * source view and stores them in the fragment's fields. unbind nulls the fields again and can run
 * only once.
 */
package com.valrivio.shopping.app.bussiness.onboarding;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class OnboardingFragment_ViewBinding implements Unbinder {
  private OnboardingFragment target;

  @UiThread
  public OnboardingFragment_ViewBinding(OnboardingFragment target, View source) {
    this.target = target;

    // findRequiredView throws an error naming the field when the id is absent, so a layout
    // mismatch shows up at bind time rather than as a later null.
    target.contentLayout = Utils.findRequiredView(source, R.id.onboarding_layout, "field 'contentLayout'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.onboarding_title_text, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.onboarding_explanation_text, "field 'descriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    OnboardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.titleText = null;
    target.descriptionText = null;
  }
}
