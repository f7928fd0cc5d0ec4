// Stand-in for OpenIM's YWMessageBody: a message's content (text, or the JSON of a custom message)
// and the extra data the app caches on it.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private final String content;
    private volatile Object extraData;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
