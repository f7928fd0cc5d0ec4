/*
 * A quote result prepared for submission. toMap turns it into a map of string values. It parses
 * the two start times from "yyyy-MM-dd HH:mm" text into epoch-millisecond strings and serializes
 * the two offer lists to JSON with fastjson.
 */
package com.velleria.zebratrade.data.entities;

import com.alibaba.fastjson.JSON;
import com.velleria.common.util.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价结果信息  for Commit tick
 */
public class OrderPrice4Commit implements Serializable{

    /**
     * Static, so it is left out of each object's serialized form, and one formatter serves every
     * toMap call.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private static final long serialVersionUID = 4319560282518338667L;

    public long orderId;

    public String commercialSt;

    public String compulsorySt;

    public List<OrderPrice4Display.InsureQuotedPrice> commercialOffer;

    public List<OrderPrice4Display.InsureQuotedPrice> compulsoryOffer;
    

    public long originalPrice;

    public String clainCount;

    public String renewalFlag;

    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("orderId",String.valueOf(orderId));
        // Both parses share one try block. If commercialSt fails to parse, compulsorySt is never
        // tried and neither key is added. If only compulsorySt fails, commercialSt stays in the
        // map. The rest of toMap runs either way.
        try {
            if (StringUtils.isNotEmpty(commercialSt)) {
                // The text is parsed in the default time zone, and the resulting Date's getTime()
                // milliseconds are stored as a decimal string.
                map.put("commercialSt", String.valueOf(sdf.parse(commercialSt).getTime()));
            }
            if (StringUtils.isNotEmpty(compulsorySt)) {
                map.put("compulsorySt", String.valueOf(sdf.parse(compulsorySt).getTime()));
            }
        }catch(Exception e){ //ignore
        }
        map.put("commercialOffer",JSON.toJSONString(commercialOffer));
        map.put("compulsoryOffer",JSON.toJSONString(compulsoryOffer));
        map.put("originalPrice",String.valueOf(originalPrice));
        // String.valueOf on a null String returns the text "null", so a missing clainCount or
        // renewalFlag is sent as that word rather than being left out.
        map.put("clainCount",String.valueOf(clainCount));
        map.put("renewalFlag",String.valueOf(renewalFlag));
        return map;
    }
}
