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
            // Text that starts with neither '[' nor '{' after trimming returns false. A
            // null response throws inside the try and gives false.
            String text = response.trim();
            if (text.startsWith("[")) {
                new JSONArray(text);
            } else if (text.startsWith("{")) {
                new JSONObject(text);
            } else {
                return false;
            }
            isJson = true;
        } catch (Exception e) {
        }
        return isJson;
    }
}
