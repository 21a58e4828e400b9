/*
 * Describes the reply to sending a red packet: a status, a message and content that carries one
 * int id. All three are read and written through plain accessors, with no success check of its
 * own.
 */
package com.gardara.benefit.bean;

public class SendRedPacket {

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
         * Reads 0 when the reply omits it.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
