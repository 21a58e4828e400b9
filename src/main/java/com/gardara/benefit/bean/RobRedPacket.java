/*
 * Describes the reply to grabbing a red packet. It keeps the raw status but exposes it only
 * through a yes-or-no check. The content names the sender by nickname, portrait and hxUserName,
 * and gives the packet id.
 */
package com.gardara.benefit.bean;

/**
 * 抢红包的返回，content 为发红包的人和红包编号。
 */
public class RobRedPacket {

    private String status;
    private ContentBean content;

    /**
     * True only when status is exactly the string "1". Null, "0" or any other text gives false.
     * The class has no getter for status, so callers learn the outcome only here.
     */
    public boolean isSuccess() {
        return "1".equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private String nickName;
        private String portraitPic;
        private String hxUserName;
        /**
         * An int, so when the reply has no id this reads 0 and cannot be told apart from an id of
         * 0.
         */
        private int envelopeId;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortraitPic() {
            return portraitPic;
        }

        public void setPortraitPic(String portraitPic) {
            this.portraitPic = portraitPic;
        }

        public String getHxUserName() {
            return hxUserName;
        }

        public void setHxUserName(String hxUserName) {
            this.hxUserName = hxUserName;
        }

        public int getEnvelopeId() {
            return envelopeId;
        }

        public void setEnvelopeId(int envelopeId) {
            this.envelopeId = envelopeId;
        }
    }
}
