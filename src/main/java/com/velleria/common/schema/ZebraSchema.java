/*
 * Plain holder filled by SchemaDispatcher.parse. schemaArgs can be written only from within this
 * package, and the path type is recomputed from path on each call.
 */
package com.velleria.common.schema;

import com.velleria.common.schema.args.SchemaArgs;
import com.velleria.common.schema.path.SchemaPath;

import java.util.Hashtable;
import java.util.Map;

/**
 * 解析后的schema：scheme://版本/路径?args={json}
 */
public class ZebraSchema {

    public static final String ARGS_KEY = "args";

    public String scheme;

    public String hostVersion;

    public String path;

    public String query;

    /**
     * A Hashtable, so neither keys nor values may be null.
     */
    public Map<String, String> args = new Hashtable<>();

    SchemaArgs schemaArgs;

    /**
     * 类型由path的结尾决定
     */
    public SchemaPath getSchemaPath() {
        if (path == null) {
            return SchemaPath.unkown;
        }
        // Suffix match against each constant's toString, checked in the order share, redirect,
        // setting, webview. Only the end of the path counts, so any leading segments are accepted;
        // the first match wins.
        return path.endsWith(SchemaPath.share.toString()) ? SchemaPath.share :
                path.endsWith(SchemaPath.redirect.toString()) ? SchemaPath.redirect :
                        path.endsWith(SchemaPath.setting.toString()) ? SchemaPath.setting :
                                path.endsWith(SchemaPath.webview.toString()) ? SchemaPath.webview : SchemaPath.unkown;
    }

    /**
     * 参数对象，类型与{@link #getSchemaPath()}对应；unkown类型时为null
     */
    public SchemaArgs getSchemaArgs() {
        return schemaArgs;
    }
}
