/*
 * Assigns the six view fields of a ConversationOrderCommentViewHolder from the row view by id, and
 * nulls them on unbind. Five are fetched as their declared widget classes, so a view of another
 * class under one of those ids fails at construction. A missing id fails for any of the six.
 * unbind clears the target on its first call, so a second call throws IllegalStateException.
 */
package com.valrivio.shopping.app.bussiness.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrivio.shopping.app.R;

public class ConversationOrderCommentViewHolder_ViewBinding implements Unbinder {
  private ConversationOrderCommentViewHolder target;

  @UiThread
  public ConversationOrderCommentViewHolder_ViewBinding(ConversationOrderCommentViewHolder target,
      View source) {
    this.target = target;

    target.mSenderNameTextView = Utils.findRequiredViewAsType(source, R.id.conversation_sender_name_textview, "field 'mSenderNameTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.conversation_message_textview, "field 'mMessageTextView'", TextView.class);
    target.mMessageTimestamp = Utils.findRequiredViewAsType(source, R.id.conversation_timestamp, "field 'mMessageTimestamp'", TextView.class);
    target.mOrderInfoTextView = Utils.findRequiredViewAsType(source, R.id.conversation_order_info, "field 'mOrderInfoTextView'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.conversation_avatar_imageview, "field 'mAvatarImageView'", ImageView.class);
    // An untyped lookup that matches the field's plain View type, so any view class is accepted
    // under this id.
    target.mUnreadView = Utils.findRequiredView(source, R.id.conversation_unread_view, "field 'mUnreadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationOrderCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSenderNameTextView = null;
    target.mMessageTextView = null;
    target.mMessageTimestamp = null;
    target.mOrderInfoTextView = null;
    target.mAvatarImageView = null;
    target.mUnreadView = null;
  }
}
