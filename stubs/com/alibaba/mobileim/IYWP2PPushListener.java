// Stand-in for OpenIM's IYWP2PPushListener: hears each one-to-one message that arrives for the
// logged-in account.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

public interface IYWP2PPushListener {
    void onPushMessage(IYWContact sender, YWMessage message);
}
