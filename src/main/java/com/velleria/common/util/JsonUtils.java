package com.velleria.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static boolean enabled = true;

    /**
     * 判断字符串是否合法json字符串
     */
    public static boolean isJson(String response) {
        boolean isJson = false;
        try {
            // Text that starts with neither '[' nor '{' is never parsed and still returns true. A
            // null response throws inside the try and gives false.
            if (response.startsWith("[")) {
                new JSONArray(response);
            } else if (response.startsWith("{")) {
                new JSONObject(response);
            }
            isJson = true;
        } catch (Exception e) {
        }
        return isJson;
    }
}
