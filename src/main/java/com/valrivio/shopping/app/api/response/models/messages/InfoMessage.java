/*
 * An IMessage that carries only display text: it reports the info item type, can always be
 * cleared, and returns the unknown sender type whatever user id is passed.
 */
package com.valrivio.shopping.app.api.response.models.messages;

import com.valrivio.shopping.app.base.types.IMessage;

public class InfoMessage implements IMessage {
    private final String mMessageText;

    public InfoMessage(String messageText) {
        mMessageText = messageText;
    }

    @Override
    public boolean clearAble() {
        return true;
    }

    @Override
    public int getItemType() {
        return MESSAGE_TYPE_INFO;
    }

    public String getMessageText() {
        return mMessageText;
    }

    @Override
    public int getUserType(long loggedBackendUserId) {
        return SENDER_TYPE_UNKNOWN;
    }
}
