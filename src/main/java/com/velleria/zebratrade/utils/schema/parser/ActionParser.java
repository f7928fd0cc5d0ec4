/*
 * Splits an action URI string with Android's Uri into an ActionContext, copying the scheme, host,
 * path, raw query and each decoded query parameter into its args map.
 */
package com.velleria.zebratrade.utils.schema.parser;

import android.net.Uri;

import java.util.Set;

/**
 * 统一的客户端action动作解析引擎
 */
public class ActionParser {

    public static ActionContext parseMessage(String actionContext) {

        Uri uri = Uri.parse(actionContext);

        ActionContext action = new ActionContext();
        action.scheme = uri.getScheme();
        action.hostVersion = uri.getHost();
        action.path = uri.getPath();
        action.query = uri.getQuery();


        // A repeated key keeps only its first value.
        Set<String> keyNames = uri.getQueryParameterNames();
        for (String key : keyNames) {
            action.args.put(key, uri.getQueryParameter(key));
        }

        return action;
    }

}
