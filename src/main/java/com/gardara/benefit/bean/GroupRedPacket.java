/*
 * Describes the detail reply for a group red packet. The content wrapper holds three parts: the
 * packet itself, with its amount and type; a list of claims, each with a nickname, time, amount
 * and portrait; and a part with two int counts. Each part is a separate static class with plain
 * accessors.
 */
package com.gardara.benefit.bean;

import java.util.List;

/**
 * 群红包详情：红包本身、领取记录、份数。
 */
public class GroupRedPacket {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * The packet's own data; it is null if the reply leaves it out.
         */
        private EnvelopeBean envelope;
        /**
         * One entry per claim, in the order the reply lists them; nothing here sorts or totals
         * them.
         */
        private List<EnvelopeGetBean> envelopeGet;
        /**
         * Holds the two counts as ints, so a missing field reads as 0 rather than null.
         */
        private EnvelopeAllotBean envelopeAllot;

        public EnvelopeBean getEnvelope() {
            return envelope;
        }

        public void setEnvelope(EnvelopeBean envelope) {
            this.envelope = envelope;
        }

        public List<EnvelopeGetBean> getEnvelopeGet() {
            return envelopeGet;
        }

        public void setEnvelopeGet(List<EnvelopeGetBean> envelopeGet) {
            this.envelopeGet = envelopeGet;
        }

        public EnvelopeAllotBean getEnvelopeAllot() {
            return envelopeAllot;
        }

        public void setEnvelopeAllot(EnvelopeAllotBean envelopeAllot) {
            this.envelopeAllot = envelopeAllot;
        }

        public static class EnvelopeBean {

            /**
             * Kept as text, so the amount is never converted or rounded by this class.
             */
            private String wealthAmount;
            /**
             * An int code whose meaning is not defined here; a missing value reads 0.
             */
            private int envelopeType;

            public String getWealthAmount() {
                return wealthAmount;
            }

            public void setWealthAmount(String wealthAmount) {
                this.wealthAmount = wealthAmount;
            }

            public int getEnvelopeType() {
                return envelopeType;
            }

            public void setEnvelopeType(int envelopeType) {
                this.envelopeType = envelopeType;
            }
        }

        public static class EnvelopeGetBean {

            private String nickName;
            /**
             * A long, which has room for a millisecond timestamp.
             */
            private long creationTime;
            /**
             * The claimed share, as text just like the packet amount.
             */
            private String amount;
            private String portraitPic;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public long getCreationTime() {
                return creationTime;
            }

            public void setCreationTime(long creationTime) {
                this.creationTime = creationTime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getPortraitPic() {
                return portraitPic;
            }

            public void setPortraitPic(String portraitPic) {
                this.portraitPic = portraitPic;
            }
        }

        public static class EnvelopeAllotBean {

            /**
             * Read as an int; the reply decides what it counts.
             */
            private int collarSize;
            /**
             * Also an int and also 0 when absent; nothing here checks it against the other count
             * or against the claim list's size.
             */
            private int drawSize;

            public int getCollarSize() {
                return collarSize;
            }

            public void setCollarSize(int collarSize) {
                this.collarSize = collarSize;
            }

            public int getDrawSize() {
                return drawSize;
            }

            public void setDrawSize(int drawSize) {
                this.drawSize = drawSize;
            }
        }
    }
}
