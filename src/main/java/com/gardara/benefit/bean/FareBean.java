/*
 * Describes a paged reply of prize records. The outer content holds a pager, and the pager holds
 * the result list of entries. Each entry has an amount, a recharge id, a password, a change time
 * and a status.
 */
package com.gardara.benefit.bean;

import java.util.List;

/**
 * 中奖记录（话费卡）列表。changeTime 为毫秒时间戳，status 0 未使用、1 已使用。
 */
public class FareBean {

    /**
     * Null when the reply has no content, so reading the list means checking here first.
     */
    private FarePager content;

    public FarePager getContent() {
        return content;
    }

    public void setContent(FarePager content) {
        this.content = content;
    }

    public static class FarePager {

        /**
         * The records in the order the reply gives them; this class neither filters them by status
         * nor sorts them.
         */
        private List<Fare> resultList;

        public List<Fare> getResultList() {
            return resultList;
        }

        public void setResultList(List<Fare> resultList) {
            this.resultList = resultList;
        }

        public static class Fare {

            /**
             * An int amount, which reads 0 if the reply omits it.
             */
            private int value;
            private String rechargeId;
            private String password;
            /**
             * Held as a long because a millisecond timestamp does not fit in an int.
             */
            private long changeTime;
            /**
             * An int flag, so a missing value reads the same as 0.
             */
            private int status;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getRechargeId() {
                return rechargeId;
            }

            public void setRechargeId(String rechargeId) {
                this.rechargeId = rechargeId;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public long getChangeTime() {
                return changeTime;
            }

            public void setChangeTime(long changeTime) {
                this.changeTime = changeTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
