/*
 * Binds a SingleConversationFragment to its layout. The constructor finds five views in the given
 * source view, stores them in the fragment's fields, and routes send-button clicks to the
 * fragment's onClick; unbind undoes all of this. Each binding can be unbound only once.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class SingleConversationFragment_ViewBinding implements Unbinder {
  private SingleConversationFragment target;

  private View messageSendButtonView;

  @UiThread
  public SingleConversationFragment_ViewBinding(final SingleConversationFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_message_edittext, "field 'mMessageEditText'", EditText.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_title, "field 'mTitleTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_single_conversation_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fragment_single_conversation_send_button, "field 'mMessageSendButton' and method 'onClick'");
    target.mMessageSendButton = Utils.castView(view, R.id.fragment_single_conversation_send_button, "field 'mMessageSendButton'", Button.class);
    // The raw button view is kept in this object so that unbind can still detach its listener
    // after the fragment's field has been nulled.
    messageSendButtonView = view;
    // The debouncing listener stops rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleConversationFragment target = this.target;
    // Clearing target right after the check makes a second unbind fail with this exception instead
    // of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mMessageEditText = null;
    target.mTitleTextView = null;
    target.mToolbar = null;
    target.mMessageSendButton = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    messageSendButtonView.setOnClickListener(null);
    messageSendButtonView = null;
  }
}
