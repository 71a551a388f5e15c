/*
 * Holds a list of activity records, each a Data object, beside the currTime, code and msg fields
 * inherited from BaseRespone. Data keeps every field private and exposes each through a plain
 * getter and setter pair that only reads or assigns the field, with no check or conversion.
 * ActiveMergeBean holds one Data to show an activity as a list row.
 */
package com.ralrara.framework.model;

import java.util.List;

public class ActiveBean extends BaseRespone {

    /**
     * May be null or empty; nothing in this class fills or checks it.
     */
    public List<Data> data;
    public static class Data{
        /**
         * anAddr : 地址
         * anAt : 创建时间
         * anBtime : 活动开始时间
         * anEtime : 活动结束时间
         * anId : 活动id
         * anImgLst : 图片
         * anOrigin : 参与人数
         * anTitle : 活动名称
         */

        private String anAddr;
        /**
         * anAt, anBtime and anEtime are long values; no unit is stated and nothing here converts
         * them.
         */
        private long anAt;
        private long anBtime;
        private long anEtime;
        private int anId;
        /**
         * Kept as a single String, not a list, so any splitting into separate images happens
         * outside this class.
         */
        private String anImgLst;
        /**
         * A String although the field comment calls it a participant count, so callers must parse
         * it to do arithmetic.
         */
        private String anOrigin;
        private String anTitle;
        /**
         * anInfo, anIntro and anImgBanner are absent from the field comment above; their accessors
         * come after the first setter group.
         */
        private String anInfo;
        private String anIntro;
        private String anImgBanner;

        public String getAnAddr() {
            return anAddr;
        }

        public long getAnAt() {
            return anAt;
        }

        public long getAnBtime() {
            return anBtime;
        }

        public long getAnEtime() {
            return anEtime;
        }

        public int getAnId() {
            return anId;
        }

        public String getAnImgLst() {
            return anImgLst;
        }

        public String getAnOrigin() {
            return anOrigin;
        }

        public String getAnTitle() {
            return anTitle;
        }

        public void setAnAddr(String anAddr) {
            this.anAddr = anAddr;
        }

        public void setAnAt(long anAt) {
            this.anAt = anAt;
        }

        public void setAnBtime(long anBtime) {
            this.anBtime = anBtime;
        }

        public void setAnEtime(long anEtime) {
            this.anEtime = anEtime;
        }

        public void setAnId(int anId) {
            this.anId = anId;
        }

        public void setAnImgLst(String anImgLst) {
            this.anImgLst = anImgLst;
        }

        public void setAnOrigin(String anOrigin) {
            this.anOrigin = anOrigin;
        }

        public void setAnTitle(String anTitle) {
            this.anTitle = anTitle;
        }

        public String getAnInfo() {
            return anInfo;
        }

        public void setAnInfo(String anInfo) {
            this.anInfo = anInfo;
        }

        public String getAnIntro() {
            return anIntro;
        }

        public void setAnIntro(String anIntro) {
            this.anIntro = anIntro;
        }

        public String getAnImgBanner() {
            return anImgBanner;
        }

        public void setAnImgBanner(String anImgBanner) {
            this.anImgBanner = anImgBanner;
        }
    }
}
