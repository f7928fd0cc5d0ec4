// Stand-in for OpenIM's YWP2PConversationBody: the other user of a one-to-one conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public class YWP2PConversationBody extends YWConversationBody {
    private final IYWContact contact;

    public YWP2PConversationBody(final String userId) {
        this.contact = new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }
        };
    }

    public IYWContact getContact() {
        return contact;
    }
}
