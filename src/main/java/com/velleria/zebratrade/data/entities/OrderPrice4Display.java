/*
 * A quote result for display. It holds vehicle and applicant details, the quoted plan split into
 * commercial and compulsory item lists, validity times, and an InsureInfo summary for issued
 * policies. InsureQuotedPrice keeps its cover-amount options in two forms: a JSON string in
 * insureValue and a parsed list in insureValueList. getInsureValueList fills the list from the
 * string when the list is empty, and the other two getters read through it, so either form can
 * arrive and both getters still work.
 */
package com.velleria.zebratrade.data.entities;

import com.alibaba.fastjson.JSON;
import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPrice4Display implements Serializable {

    private static final long serialVersionUID = -6937312799744208023L;

    // BEGIN:车辆信息
    public CarInfo4Quote carInfo;
    // END:车辆信息

    // BEGIN:投保人信息
    public ExtInfo4Quote extInfo;
    // END:投保人信息

    // BEGIN:报价信息
    public long orderId;
    // END:报价信息

    // BEGIN:出单需要信息

    // 报价信息
    public InsureQuotedPricePlan insurePlan;
    // 保险生效时间
    public InsureValidTime insureTime;

    // 当前是否存在退宝
    public Integer renewalFlag;
    // END:出单需要信息

    public int clainCount;

    // BEGIN:已找保险公司出单新增字段
    public  InsureInfo insureInfo;
    // END:已找保险公司出单新增字段

    // 保险成功的单子详情中保单信息
    public static class InsureInfo implements Serializable {

        public static final long serialVersionUID = -7297817586496917413L;

        public String companyName;//保险公司

        public String companyLogo;//保险公司Logo


        public String insureName;//保单联系人

        public String insureMail;//保单联系人邮箱

        public String insureContact;//保单联系人电话

        public int insureCardType;//保单联系人证件类型

        public String insureCardNo;//保单联系人证件号码


        public String insuredName;//被保单联系人

        public String insuredMail;//被保单联系人邮箱

        public String insuredContact;//被保单联系人电话

        public int insuredCardType;//被保单联系人证件类型

        public String insuredCardNo;//被保单联系人证件号码


        public long originalPrice;//原价

        public long price;//优惠后价格


        public String insureCity;//常驻市

        public String insureCityCode;//常驻市code


        public long gmtCreate;//保单生成时间

        public String formatGmtCreate;//存储已格式化的保单生成时间字符串，由代码格式化赋值

        public int offerMode; //处理方式 1后台出单 2人工出单


    }


    /**
     * Uses the same item type that OrderPrice4Commit sends as its commercialOffer and
     * compulsoryOffer lists.
     */
    public static class InsureQuotedPricePlan implements Serializable {
        private static final long serialVersionUID = 4900439024216903747L;
        //商业险
        public List<InsureQuotedPrice> commercialPlan;
        //交强险
        public List<InsureQuotedPrice> compulsoryPlan;

    }

    public static class InsureQuotedPrice implements Serializable {

        private static final long serialVersionUID = 8888253732790859512L;

        //险种code
        public String insureCode;
        //险种名称
        public String insureName;
        //价格
        public long insurePrice;
        //是否勾选
        public int isSelected;
        //sdew 是否勾选
        public int isSDEW;
        //保险赔偿上限标签名称
        public String insureAmountLabel;
        //保险赔偿上限
        public String insureAmountStr;
        //取保险赔偿上限标签列表跟默认值
        public String insureValue;
        /**
         * Either set directly or filled from insureValue by getInsureValueList. Once filled, it is
         * serialized along with the rest of the object.
         */
        public List<InsureValue> insureValueList;
        //投保类型(针对责任险的获取INPUTTYPE标签，0为突出显示、1为正常显示、2为带下拉框的显示,Y为限额)
        public String inputType;
        //强制投保（Y:表示强制投保 N 表示非强制投保）
        public String forceSelectCode;
        //sdew险种编码
        public String sdewCode;



        /**
         * Returns only the labels, in list order. For example, options labelled A and B give
         * {"A","B"}, and no options give a zero-length array, never null.
         */
        public String[] getInsureValues(){
            String[] insureValues = new String[0];
            List<InsureValue> insureValueList = getInsureValueList();
            if(!CollectionUtils.isEmpty(insureValueList)) {
                insureValues = new String[insureValueList.size()];

                for(int i=0;i<insureValueList.size();i++){
                    InsureValue v = insureValueList.get(i);
                    insureValues[i] = v.label;
                }
            }
            return insureValues;
        }

        /**
         * 取报价默认值
         */
        public String getInsureValue(){
            // Returns the option list re-encoded by fastjson rather than the raw insureValue
            // field, and "" when the list is empty. Calling it also caches the parsed list in
            // insureValueList.
            String insureValue = "";

            List<InsureValue> insureValueList =  getInsureValueList();

            if(CollectionUtils.isNotEmpty(insureValueList)) {
                insureValue = JSON.toJSONString(insureValueList);
            }

            return insureValue;
        }

        /**
         * 取保险赔偿上限标签列表，必要时由insureValue解析
         */
        public List<InsureValue> getInsureValueList(){
            // Parsing happens only while the list is empty, so a non-empty list is returned
            // unchanged even if insureValue is later replaced. A null, "" or "0" string gives a
            // new empty list instead. Because an empty list still counts as empty, the next call
            // checks insureValue again. Malformed JSON makes JSON.parseArray throw, and the
            // exception reaches the caller of any of the three getters.
            if(CollectionUtils.isEmpty(insureValueList)){
                if(StringUtils.isNotEmpty(insureValue)&&!"0".equals(insureValue)){
                    insureValueList = JSON.parseArray(insureValue, InsureValue.class);
                }else{
                    insureValueList = new ArrayList<>();
                }
            }
            return insureValueList;
        }
    }

    /**
     * One cover-amount option. fastjson fills label, value and isSelected by matching the names of
     * the JSON keys, and getInsureValues exposes only label.
     */
    public static class InsureValue implements Serializable{
        public String label;
        public String value;
        public boolean isSelected;
    }

    /**
     * Holds four TimeChange values, one each for the start and end of compulsory and commercial
     * cover.
     */
    public static class InsureValidTime implements Serializable {
        private static final long serialVersionUID = -3646771891941799291L;
        /**
         * 交强险开始时间
         */
        public TimeChange compulsorySt;

        /**
         * 交强险结束时间
         */
        public TimeChange compulsoryEt;

        /**
         * 商业险开始时间
         */
        public TimeChange commercialSt;

        /**
         * 商业险结束时间
         */
        public TimeChange commercialEt;
    }

    /**
     * A fresh instance has time -1, modifyType 0 and show "", so an untouched time reads as unset
     * rather than as epoch 0.
     */
    public static class TimeChange implements Serializable {
        private static final long serialVersionUID = -2989155957523911744L;
        //修改后的时间
        public long time = -1L;
        //是否修改(0(默认,未修改),1(修改了时间)
        public int modifyType = 0;
        //展示数据和时间
        public String show = "";

    }
}
