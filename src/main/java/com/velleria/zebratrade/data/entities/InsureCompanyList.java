/*
 * Response listing the quoting insurers, with last-year totals and a popup flag for further
 * quotes. Each InsureCompany carries its price and commission in fen, where 0 means not yet
 * quoted, along with status codes, a quote order id and a supportMode int. The mode constants are
 * separate bits.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.util.List;

public class InsureCompanyList implements Serializable{
    /**
     * 去年交强险数量, 单位：次
     */
    public long complusoryEtLastYear;

    /**
     * 去年商业险保费, 单位：分
     */
    public long commericalEtLastYear;

    public List<InsureCompany> companies;

    /**
     * 是否有更多报价
     */
    public boolean popup;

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
         * 保险公司报价, 单位：分（0:未报价；非0:已报价保费）
         */
        public long price = 0L;
        /**
         * 保险公司佣金，单位：分（0:未报价；非0:已报价佣金）
         */
        public long commission;
        /**
         * 保险公司logo
         */
        public String logo;
        /**
         * 报价失效信息
         */
        public String msg;
        /**
         * 保险公司推荐级别: 0=不推荐, 1推荐, 2合作商家
         */
        public int status;

        /**
         * 子状态
         */
        public int subStatus;

        /**
         * 报价结果唯一标识
         */
        public long orderId;

        /**
         * 出单来源
         */
        public int supportMode;

        public boolean supportInterface;

        /**
         * 商业险是否续保
         */
        public int renewal;

        /**
         * 续保反馈 1表示有退宝
         */
        public String replenish;

        /**
         * 浮动比例
         */
        public String rate;

        /**
         * 签名
         */
        public String sign;

        /**
         * Matches "1" case-insensitively, with the literal on the left so that a null replenish
         * returns false instead of throwing; "0" or any other text is false too.
         */
        public boolean isReplenish() {
            return "1".equalsIgnoreCase(replenish);
        }


        /**
         * The constants are distinct single bits (1, 2, 4), so they can be OR-combined into one
         * int and tested with &. For example, 1|4 = 5 holds both MODE_INTERFACE and MODE_H5.
         */
        public static final int MODE_INTERFACE = 1;
        public static final int MODE_IM = 1<<1;
        public static final int MODE_H5 = 1<<2;

    }
}
