package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Company list of the older quote screen (same reply as InsureCompanyList).
 */
public class InsureCompanys implements Serializable {

    /**
     * The prices are in fen as long values, so 12345 means 123.45 yuan.
     */
    public List<InsureCompany> companies;

    /**
     * Serializable, so a company can be passed between screens inside a Bundle or Intent.
     */
    public static class InsureCompany implements Serializable {
        /**
         * 保险公司ID
         */
        public long id;
        /**
         * 保险公司名称
         */
        public String companyName;
        /**
         * 保险公司logo
         */
        public String logo;
        /**
         * 报价, 单位：分
         */
        public long price;
        /**
         * 佣金, 单位：分
         */
        public long commission;
        /**
         * 商业险是否续保
         */
        public int renewal;
        /**
         * 签名
         */
        public String sign;
        /**
         * 出单来源
         */
        public int supportMode;
    }
}
