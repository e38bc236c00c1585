/*
 * Binds the onboarding host fragment's views and click handling. The constructor finds the pager,
 * page indicator, navigation controls, login layout and three background frames in the source view
 * and stores them in the fragment's fields. Seven clickable views, including login and register
 * which have no field, all route taps to the one onClick$buyer_productionRelease, which tells them
 * apart by the view passed in. The binding keeps its own reference to each of those seven views so
 * unbind can detach their listeners after clearing the fragment fields.
 */
package com.valrivio.shopping.app.bussiness.onboarding;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class OnboardingHostFragment_ViewBinding implements Unbinder {
  private OnboardingHostFragment target;

  private View prevButtonView;

  private View getStartedButtonView;

  private View skipButtonView;

  private View doneButtonView;

  private View nextButtonView;

  /**
   * Login and register have no fragment field, so these references held by the binding are the
   * only way unbind can reach them.
   */
  private View loginButtonView;

  private View registerButtonView;

  @UiThread
  public OnboardingHostFragment_ViewBinding(final OnboardingHostFragment target, View source) {
    this.target = target;

    // This variable is reused for each clickable view in turn, since each one is both stored and
    // given a listener.
    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.onboarding_host_viewpager, "field 'viewPager'", ViewPager.class);
    target.viewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.onboarding_host_circlepageindicator, "field 'viewPagerIndicator'", CirclePageIndicator.class);
    view = Utils.findRequiredView(source, R.id.onboarding_host_prev, "field 'prevImage' and method 'onClick$buyer_productionRelease'");
    target.prevImage = view;
    prevButtonView = view;
    // DebouncingOnClickListener ignores further clicks on this or any other debounced view until
    // the main thread runs the re-enable it posts, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
    target.loginLayout = Utils.findRequiredView(source, R.id.onboarding_host_login_layout, "field 'loginLayout'");
    view = Utils.findRequiredView(source, R.id.onboarding_host_get_started, "field 'getStartedView' and method 'onClick$buyer_productionRelease'");
    target.getStartedView = view;
    getStartedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_host_skip_text, "field 'skipView' and method 'onClick$buyer_productionRelease'");
    // castView checks that the found view is a TextView and fails with the field name otherwise.
    // The untyped view is still kept for the listener.
    target.skipView = Utils.castView(view, R.id.onboarding_host_skip_text, "field 'skipView'", TextView.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_host_done, "field 'doneView' and method 'onClick$buyer_productionRelease'");
    target.doneView = view;
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_host_next, "field 'nextImage' and method 'onClick$buyer_productionRelease'");
    target.nextImage = view;
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
    target.backgroundFrame1 = Utils.findRequiredView(source, R.id.onboarding_host_background_frame1, "field 'backgroundFrame1'");
    target.backgroundFrame2 = Utils.findRequiredView(source, R.id.onboarding_host_background_frame2, "field 'backgroundFrame2'");
    target.backgroundFrame3 = Utils.findRequiredView(source, R.id.onboarding_host_background_frame3, "field 'backgroundFrame3'");
    // Only the click handler is bound for this id; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.onboarding_host_login, "method 'onClick$buyer_productionRelease'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_host_register, "method 'onClick$buyer_productionRelease'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick$buyer_productionRelease(v);
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingHostFragment target = this.target;
    // A second unbind throws because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.viewPagerIndicator = null;
    target.prevImage = null;
    target.loginLayout = null;
    target.getStartedView = null;
    target.skipView = null;
    target.doneView = null;
    target.nextImage = null;
    target.backgroundFrame1 = null;
    target.backgroundFrame2 = null;
    target.backgroundFrame3 = null;

    // Each listener captures the fragment, so removing them stops taps on views that outlive the
    // binding from reaching a fragment whose fields are now null.
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    getStartedButtonView.setOnClickListener(null);
    getStartedButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
