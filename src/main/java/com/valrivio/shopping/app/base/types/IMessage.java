/*
 * Marks a list item as a chat message and defines sender and message-type codes; the sender is
 * resolved against the viewing user's id.
 */
package com.valrivio.shopping.app.base.types;

import android.support.annotation.IntDef;

import com.valrivio.shopping.app.base.list.IListItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IMessage extends IListItem {

    int SENDER_TYPE_ME = 0;
    int SENDER_TYPE_OTHER_USER = 1;
    int SENDER_TYPE_UNKNOWN = -1;

    int MESSAGE_TYPE_NORMAL = 0;
    int MESSAGE_TYPE_INFO = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            SENDER_TYPE_ME,
            SENDER_TYPE_OTHER_USER,
            SENDER_TYPE_UNKNOWN
    })
    @interface SenderType {
    }

    /**
     * Callers pass the current user's id, and lint checks that the result is one of the three
     * sender codes.
     */
    @SenderType
    int getUserType(long currentUserId);
}
