/*
 * Arguments for redirect actions, naming the client page to open.
 */
package com.velleria.zebratrade.utils.schema.parser;

public class RedirectArgs extends ActionArgs {

    /**
     * 客户端需要跳转的页面类型
     */
    public String page;

    /**
     * Expected values for page; AWARD_DETAIL carries the string MONEY_CASH rather than its own
     * name.
     */
    public interface RedirectType{
        /**
         * 个人参与活动的领奖界面
         */
        String AWARD_DETAIL = "MONEY_CASH";
        /**
         * 邀请好友界面
         */
        String FRIEND_LIST = "FRIEND_LIST";
        /**
         * 个人登录界面
         */
        String LOGIN = "LOGIN";
    }



}
