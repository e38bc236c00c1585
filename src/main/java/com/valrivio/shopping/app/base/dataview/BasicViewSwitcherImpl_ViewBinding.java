/*
 * Connects BasicViewSwitcherImpl to its view tree for ButterKnife. The constructor looks up each
 * annotated view under the source root, casts it to the field's type, assigns the field and wires
 * the five clickable views to onRetryClick. References to those clickable views are kept so that
 * unbind can detach their listeners and clear every field, releasing the view tree.
 */
package com.valrivio.shopping.app.base.dataview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class BasicViewSwitcherImpl_ViewBinding implements Unbinder {
  private BasicViewSwitcherImpl target;

  private View viewEmpty;

  private View viewLoginWithFacebookButton;

  private View viewDefaultErrorContainer;

  private View viewRegisterButton;

  private View viewLogin;

  @UiThread
  public BasicViewSwitcherImpl_ViewBinding(BasicViewSwitcherImpl target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has another type, and the message names the
    // field or method that needed it.
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.content_loading_error_viewanimator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mContentViewGroup = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mContentViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.view_empty, "field 'mEmptyViewGroup' and method 'onRetryClick'");
    target.mEmptyViewGroup = Utils.castView(view, R.id.view_empty, "field 'mEmptyViewGroup'", ViewGroup.class);
    viewEmpty = view;
    // DebouncingOnClickListener filters out rapid repeated taps before they reach onRetryClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
    target.mNotLoggedIn = Utils.findRequiredViewAsType(source, R.id.view_no_logged_in, "field 'mNotLoggedIn'", ViewGroup.class);
    target.mNotLoggedInImage = Utils.findRequiredView(source, R.id.view_default_not_logged_in_image, "field 'mNotLoggedInImage'");
    target.mErrorViewGroup = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'mErrorViewGroup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.view_loginwithfacebook_button, "field 'mLoginWithFacebookButton' and method 'onRetryClick'");
    target.mLoginWithFacebookButton = Utils.castView(view, R.id.view_loginwithfacebook_button, "field 'mLoginWithFacebookButton'", Button.class);
    viewLoginWithFacebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
    // These three views are looked up only for their clicks, so no field of the target is
    // assigned.
    view = Utils.findRequiredView(source, R.id.view_default_error_container, "method 'onRetryClick'");
    viewDefaultErrorContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_register_button, "method 'onRetryClick'");
    viewRegisterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_login_button, "method 'onRetryClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRetryClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicViewSwitcherImpl target = this.target;
    // A second unbind is rejected, because the target and view references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.mContentViewGroup = null;
    target.mEmptyViewGroup = null;
    target.mNotLoggedIn = null;
    target.mNotLoggedInImage = null;
    target.mErrorViewGroup = null;
    target.mLoginWithFacebookButton = null;

    // Removing the listeners stops the captured target from being called after unbinding.
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewLoginWithFacebookButton.setOnClickListener(null);
    viewLoginWithFacebookButton = null;
    viewDefaultErrorContainer.setOnClickListener(null);
    viewDefaultErrorContainer = null;
    viewRegisterButton.setOnClickListener(null);
    viewRegisterButton = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
