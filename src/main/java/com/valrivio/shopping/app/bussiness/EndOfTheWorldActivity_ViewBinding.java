/*
 * Connects the activity's button to its onClick handler by finding the view in the decor view and
 * attaching a debouncing listener that casts the clicked view to Button. unbind removes that
 * listener and drops both references.
 */
package com.valrivio.shopping.app.bussiness;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public final class EndOfTheWorldActivity_ViewBinding implements Unbinder {
  private EndOfTheWorldActivity target;

  private View etsyButtonView;

  @UiThread
  public EndOfTheWorldActivity_ViewBinding(final EndOfTheWorldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndOfTheWorldActivity_ViewBinding(final EndOfTheWorldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no view with this id, so the activity cannot be
    // bound to a layout that lacks the button.
    view = Utils.findRequiredView(source, R.id.jd_button_etsy, "method 'onClick'");
    etsyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    // target is null only after a previous unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;

    etsyButtonView.setOnClickListener(null);
    etsyButtonView = null;
  }
}
