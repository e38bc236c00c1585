/*
 * Marks a list item as a conversation and defines int type codes, plus a source-only string
 * annotation that limits annotated strings to the two conversation kinds.
 */
package com.valrivio.shopping.app.base.types;

import android.support.annotation.StringDef;

import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IConversation extends IListItem {

    int TYPE_USER_TO_USER = 0;
    int TYPE_ORDER_COMMENT = 1;

    int TYPE_UNKNOWN = -1;

    /**
     * Kept only in source, so lint alone checks these strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({
            ConversationType.USER_TO_USER,
            ConversationType.ORDER_COMMENT
    })
    @interface ConversationType {
        String USER_TO_USER = "user_to_user_conversation";
        String ORDER_COMMENT = "order_conversation";
    }

    void setLatestMsgUnread();
}
