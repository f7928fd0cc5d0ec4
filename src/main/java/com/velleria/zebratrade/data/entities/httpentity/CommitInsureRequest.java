/*
 * Builds the request parameters for committing an insurance choice. A selected combo, holding an
 * id and a list of per-item details, is turned into JSON with fastjson and placed next to a
 * process id.
 */
package com.velleria.zebratrade.data.entities.httpentity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class CommitInsureRequest {

    /**
     * Returns a new map with exactly two keys: procId, autoboxed to Long, and content, the JSON
     * text that getContent produces from comboSelect.
     */
    public static  HashMap<String,Object> creatRequestMap(long procId,CommitInsureRequest.InsureComboSelect comboSelect){
        HashMap<String,Object> map = new HashMap<String, Object>();
        map.put("procId",procId);
        map.put("content",getContent(comboSelect));
        return  map;
    }


    public static String  getContent(CommitInsureRequest.InsureComboSelect comboSelect){
        return  JSON.toJSONString(comboSelect);
    }

    /**
     * 用户选择的险别组合中的单项
     */
    public static class InsureComboDetail implements Serializable{
        public boolean isSdew;
        public String insureCode;
        public String insureAmountStr ; //"50000元"
    }

    /**
     * Serialized as a whole into the content parameter, so its public field names become the JSON
     * keys.
     */
    public static class InsureComboSelect implements Serializable {
        public long insureComboId;
        public ArrayList<InsureComboDetail> insureComboDetails;
    }
}
