/*
 * Describes the reply that carries the account for the phone service. Alongside status and
 * message, the content holds four strings. UserManager.getUser copies those four into preferences
 * once a request succeeds.
 */
package com.gardara.benefit.bean;

public class UPUserBean {

    private String status;
    private String message;
    private ContentBean content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Stored by UserManager.getUser through setUid, next to pwd, psign and usign.
         */
        private String uid;
        private String pwd;
        private String psign;
        private String usign;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getPsign() {
            return psign;
        }

        public void setPsign(String psign) {
            this.psign = psign;
        }

        public String getUsign() {
            return usign;
        }

        public void setUsign(String usign) {
            this.usign = usign;
        }
    }
}
