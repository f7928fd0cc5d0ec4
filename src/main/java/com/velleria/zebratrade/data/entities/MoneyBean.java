/*
 * Serializable reply model with a list of reward or withdrawal records and a balance in fen. The
 * balance is a primitive long, so it reads 0 when the reply leaves it out, for example when
 * containSummary is not 1.
 */
package com.velleria.zebratrade.data.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励/提现记录 (moneyHistory reply, parsed from the old envelope's info text).
 */
public class MoneyBean implements Serializable {

    public List<MoneyDetail> moneyDetails;
    /**
     * 可提现余额（分），containSummary=1 时返回
     */
    public long balance;

    /**
     * One record carrying a title, description, status text, time and type, each read and written
     * through plain getters and setters.
     */
    public static class MoneyDetail implements Serializable {
        private String title;
        private String desc;
        private String statusDesc;
        /**
         * A boxed Long, so a missing time stays null instead of 0; callers must check for null
         * before unboxing it.
         */
        private Long time;
        /**
         * 1 = 已处理
         */
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
