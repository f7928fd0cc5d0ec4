/*
 * parse turns a URI string into a ZebraSchema. It copies the scheme, host, path, raw query and
 * every non-null query parameter, then binds the JSON in the args parameter to the argument class
 * for the path's type. dispatch casts that object back by the same getSchemaPath result and calls
 * the matching SchemaHandler overload. Null content, opaque URIs, unknown paths and a caught
 * JSONException all leave schemaArgs null, which dispatch ignores.
 */
package com.velleria.common.schema;

import android.net.Uri;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velleria.common.schema.args.RedirectArgs;
import com.velleria.common.schema.args.SchemaArgs;
import com.velleria.common.schema.args.SettingArgs;
import com.velleria.common.schema.args.ShareArgs;
import com.velleria.common.schema.args.WebviewArgs;
import com.velleria.common.schema.handler.SchemaHandler;
import com.velleria.common.util.LogUtils;

/**
 * 统一的schema解析与分发
 */
public class SchemaDispatcher {

    private static final String TAG = "SchemaDispatcher";

    public static ZebraSchema parse(String content) {
        ZebraSchema schema = new ZebraSchema();
        if (content == null) {
            return schema;
        }
        Uri uri = Uri.parse(content);
        // 非层级结构的URI(如 mailto:x)没有path与query，按unkown处理
        if (!uri.isHierarchical()) {
            return schema;
        }
        schema.scheme = uri.getScheme();
        schema.hostVersion = uri.getHost();
        schema.path = uri.getPath();
        schema.query = uri.getQuery();
        // getQueryParameter returns the decoded first value for a repeated key, so ?a=1&a=2 stores
        // a=1. The null check matters because args is a Hashtable, which rejects null values.
        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                schema.args.put(key, value);
            }
        }
        // Only JSONException is caught here; any other exception from binding reaches the caller
        // of parse.
        try {
            schema.schemaArgs = parseArgs(schema);
        } catch (JSONException e) {
            LogUtils.debug(TAG, "bad schema args: " + content);
        }
        return schema;
    }

    private static SchemaArgs parseArgs(ZebraSchema schema) {
        // Null when the URI has no args parameter.
        String jsonArgs = schema.args.get(ZebraSchema.ARGS_KEY);
        switch (schema.getSchemaPath()) {
            case webview:
                return JSONObject.parseObject(jsonArgs, WebviewArgs.class);
            case redirect:
                return JSONObject.parseObject(jsonArgs, RedirectArgs.class);
            case share:
                return JSONObject.parseObject(jsonArgs, ShareArgs.class);
            case setting:
                return JSONObject.parseObject(jsonArgs, SettingArgs.class);
            default:
                return null;
        }
    }

    public static void dispatch(String content, SchemaHandler handler) {
        dispatch(parse(content), handler);
    }

    /**
     * 按类型调用handler对应的handle；unkown或缺少参数的schema不做处理
     */
    public static void dispatch(ZebraSchema schema, SchemaHandler handler) {
        // The schemaArgs check also covers the unkown path, since parseArgs returns null there.
        if (schema == null || handler == null || schema.getSchemaArgs() == null) {
            return;
        }
        SchemaArgs args = schema.getSchemaArgs();
        switch (schema.getSchemaPath()) {
            case webview:
                // The cast matches because parseArgs chose the class from the same getSchemaPath
                // result. If schemaArgs is set elsewhere in the package to another class, this
                // cast throws ClassCastException.
                handler.handle((WebviewArgs) args);
                break;
            case redirect:
                handler.handle((RedirectArgs) args);
                break;
            case share:
                handler.handle((ShareArgs) args);
                break;
            case setting:
                handler.handle((SettingArgs) args);
                break;
            default:
                break;
        }
    }
}
