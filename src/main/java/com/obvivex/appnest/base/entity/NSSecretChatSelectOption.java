/*
 * A contact-select option whose action is fixed to SECRET_CHAT at construction, plus a
 * fromSecretChat flag that defaults to false.
 */
package com.obvivex.appnest.base.entity;

public class NSSecretChatSelectOption extends NSContactSelectOption {
    private boolean fromSecretChat;

    public NSSecretChatSelectOption() {
        setAction(ACTION.SECRET_CHAT);
    }


    public boolean isFromSecretChat() {
        return fromSecretChat;
    }

    public void setFromSecretChat(boolean fromSecretChat) {
        this.fromSecretChat = fromSecretChat;
    }
}
