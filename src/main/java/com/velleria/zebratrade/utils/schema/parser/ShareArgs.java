/*
 * Arguments for share actions, parsed from the args JSON.
 */
package com.velleria.zebratrade.utils.schema.parser;

public class ShareArgs extends ActionArgs {

    /**
     * 分享的标题
     */
    public String title;

    /**
     * 分享的内容
     */
    public String content;

    /**
     * 分享的url
     */
    public String link;

    /**
     * 图片url
     */
    public String pic;

    /**
     * Nested JSON object whose action field names what to run after sharing.
     */
    public CallbackMethod callback;

    public static class CallbackMethod {

        /**
         * 分享回调的动作
         */
        public String action;

    }
}
