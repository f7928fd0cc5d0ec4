/*
 * Holds the parts of a parsed action URI and turns its JSON "args" parameter into a typed argument
 * object. The action type comes from the end of the path, and parseActionArgs uses it to pick
 * which ActionArgs subclass fastjson builds.
 */
package com.velleria.zebratrade.utils.schema.parser;

import com.alibaba.fastjson.JSONObject;

import java.util.Hashtable;
import java.util.Map;

/**
 * 解析后的action上下文
 */
public class ActionContext {

    /**
     * Query parameter whose value is the JSON text that parseActionArgs reads.
     */
    public static final String ARGS_KEY = "args";

    public String scheme;

    public String hostVersion;

    public String path;

    public String query;

    public Map<String, String> args = new Hashtable<>();



    public ActionArgs parseActionArgs() {
        ActionArgs ret = null;
        String jsonArgs = args.get(ARGS_KEY);
        switch (getActionMsgType()){
            case webview:
                ret = JSONObject.parseObject(jsonArgs, WebviewArgs.class);
                break;
            case redirect:
                ret = JSONObject.parseObject(jsonArgs, RedirectArgs.class);
                break;
            case share:
                ret = JSONObject.parseObject(jsonArgs, ShareArgs.class);
                break;
            case setting:
                ret = JSONObject.parseObject(jsonArgs, SettingArgs.class);
            default:
                break;
        }
        return ret;
    }



    /**
     * Suffixes are tested in the order share, redirect, setting, webview, and the first match
     * wins; for example path /v1/share gives share, while /v1/other gives unkown.
     */
    public ActionType getActionMsgType(){
        return  path.endsWith(ActionType.share.toString())? ActionType.share :
                        path.endsWith(ActionType.redirect.toString())? ActionType.redirect :
                                path.endsWith(ActionType.setting.toString())? ActionType.setting :
                                        path.endsWith(ActionType.webview.toString())? ActionType.webview : ActionType.unkown;
    }
}
