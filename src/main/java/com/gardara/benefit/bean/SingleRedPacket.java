/*
 * Describes the reply for a single red packet, nested three levels deep: content, then envelope,
 * then its amount.
 */
package com.gardara.benefit.bean;

public class SingleRedPacket {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private EnvelopeBean envelope;

        public EnvelopeBean getEnvelope() {
            return envelope;
        }

        public void setEnvelope(EnvelopeBean envelope) {
            this.envelope = envelope;
        }

        public static class EnvelopeBean {

            /**
             * The amount as text, as it comes in the reply; reaching it means checking content and
             * envelope for null first.
             */
            private String wealthAmount;

            public String getWealthAmount() {
                return wealthAmount;
            }

            public void setWealthAmount(String wealthAmount) {
                this.wealthAmount = wealthAmount;
            }
        }
    }
}
