/*
 * Serializable wrapper with a text status and message around a nested ContentBean that describes a
 * release. The nested values are a download URL, an integer internal version, a must flag,
 * explanation text, a long time value, a version string and an integer version type. Every member
 * is a bare accessor, so the numbers default to 0 and the flag to false until set.
 */
package com.gardara.benefit.bean;

import java.io.Serializable;

public class UpdataBean implements Serializable {

    /**
     * Null until set; the getter returns it as is, so callers must check before reading nested
     * values.
     */
    private ContentBean content;
    private String message;
    private String status;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ContentBean {

        private String downloadUrl;
        /**
         * Numeric counterpart to the versions string, so it can be compared with relational
         * operators, while versions is text.
         */
        private int interiorVersions;
        /**
         * The accessors are named isIsMust and setIsMust, so tools that derive property names from
         * JavaBeans accessors see a property called isMust.
         */
        private boolean isMust;
        private String turnoverExplain;
        /**
         * A long, so it can hold values beyond the int range; it reads 0 when never set.
         */
        private long turnoverTime;
        private String versions;
        /**
         * An integer code whose meaning is not defined in this class; it defaults to 0.
         */
        private int versionsType;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getInteriorVersions() {
            return interiorVersions;
        }

        public void setInteriorVersions(int interiorVersions) {
            this.interiorVersions = interiorVersions;
        }

        public boolean isIsMust() {
            return isMust;
        }

        public void setIsMust(boolean isMust) {
            this.isMust = isMust;
        }

        public String getTurnoverExplain() {
            return turnoverExplain;
        }

        public void setTurnoverExplain(String turnoverExplain) {
            this.turnoverExplain = turnoverExplain;
        }

        public long getTurnoverTime() {
            return turnoverTime;
        }

        public void setTurnoverTime(long turnoverTime) {
            this.turnoverTime = turnoverTime;
        }

        public String getVersions() {
            return versions;
        }

        public void setVersions(String versions) {
            this.versions = versions;
        }

        public int getVersionsType() {
            return versionsType;
        }

        public void setVersionsType(int versionsType) {
            this.versionsType = versionsType;
        }
    }

}
