/*
 * Assigns the five view fields of a ConversationUserToUserViewHolder from the row view by id, and
 * nulls them on unbind. Required lookups make a missing id fail at construction. Typed lookups
 * also reject a view of the wrong class, but the unread marker is looked up untyped. The first
 * unbind drops the target, so a second one throws IllegalStateException.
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

public class ConversationUserToUserViewHolder_ViewBinding implements Unbinder {
  private ConversationUserToUserViewHolder target;

  @UiThread
  public ConversationUserToUserViewHolder_ViewBinding(ConversationUserToUserViewHolder target,
      View source) {
    this.target = target;

    target.mSenderNameTextView = Utils.findRequiredViewAsType(source, R.id.conversation_sender_name_textview, "field 'mSenderNameTextView'", TextView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.conversation_message_textview, "field 'mMessageTextView'", TextView.class);
    target.mMessageTimestamp = Utils.findRequiredViewAsType(source, R.id.conversation_timestamp, "field 'mMessageTimestamp'", TextView.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.conversation_avatar_imageview, "field 'mAvatarImageView'", ImageView.class);
    target.mUnreadView = Utils.findRequiredView(source, R.id.conversation_unread_view, "field 'mUnreadView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationUserToUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind stops at the throw above
    // instead of touching the fields again.
    this.target = null;

    target.mSenderNameTextView = null;
    target.mMessageTextView = null;
    target.mMessageTimestamp = null;
    target.mAvatarImageView = null;
    target.mUnreadView = null;
  }
}
