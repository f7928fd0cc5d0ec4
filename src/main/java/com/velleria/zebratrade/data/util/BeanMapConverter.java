/*
 * Turns an object into a map of its properties by writing it to JSON text with fastjson and
 * parsing that text back, so the keys are the property names that fastjson writes.
 */
package com.velleria.zebratrade.data.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public class BeanMapConverter {

    public static <T> Map<String, T> toMap(T bean) {
        String content = JSONObject.toJSONString(bean);
        Map<String, T> retMap = JSON.parseObject(content, new TypeReference<Map<String, T>>() {
        });
        return retMap;
    }
}
