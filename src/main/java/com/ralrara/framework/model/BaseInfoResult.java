/*
 * Holds a list of BaseInfo entries and a hasNext flag, on top of whatever BaseRespone provides.
 * BaseInfo describes one entry. BaseListAdapter and MyCheckInListAdapter read its image, name,
 * address and sign to fill list rows. Both classes are plain holders made of getter and setter
 * pairs, with no checks.
 */
package com.ralrara.framework.model;

import java.util.List;

public class BaseInfoResult extends BaseRespone{


    /**
     * getData returns this same list object, so changes a caller makes to it show up in this
     * result.
     */
    private List<BaseInfo> data;
    /**
     * Boxed, so an absent value stays null; callers that unbox it must check for null first.
     */
    private Boolean hasNext;

    public List<BaseInfoResult.BaseInfo> getData() {
        return this.data;
    }
    public Boolean getHasNext() {
        return this.hasNext;
    }

    public void setData(List<BaseInfoResult.BaseInfo> data) {
        this.data = data;
    }
    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public static class BaseInfo {

        private String baseAddr;

        private String baseArea;

        private String baseImg;

        private String baseIntro;

        /**
         * baseLat and baseLon are boxed Doubles, so either may be null until set.
         */
        private Double baseLat;

        private Double baseLon;

        private String baseName;

        private Integer baseOpen;

        private Integer baseOrder;

        /**
         * baseSign is a separate Integer from the Boolean sign below. The adapters here read only
         * sign, through getSign.
         */
        private Integer baseSign;

        private Integer id;

        /**
         * BaseListAdapter unboxes this value both to pick the check-in icon and to gate check-in
         * taps, so it must be non-null for items shown there.
         */
        private Boolean sign;

        public String getBaseAddr() {
            return this.baseAddr;
        }

        public String getBaseArea() {
            return this.baseArea;
        }

        public String getBaseImg() {
            return this.baseImg;
        }

        public String getBaseIntro() {
            return this.baseIntro;
        }

        public Double getBaseLat() {
            return this.baseLat;
        }

        public Double getBaseLon() {
            return this.baseLon;
        }

        public String getBaseName() {
            return this.baseName;
        }

        public Integer getBaseOpen() {
            return this.baseOpen;
        }

        public Integer getBaseOrder() {
            return this.baseOrder;
        }

        public Integer getBaseSign() {
            return this.baseSign;
        }

        public Integer getId() {
            return this.id;
        }

        public Boolean getSign() {
            return this.sign;
        }

        public void setBaseAddr(String baseAddr) {
            this.baseAddr = baseAddr;
        }

        public void setBaseArea(String baseArea) {
            this.baseArea = baseArea;
        }

        public void setBaseImg(String baseImg) {
            this.baseImg = baseImg;
        }

        public void setBaseIntro(String baseIntro) {
            this.baseIntro = baseIntro;
        }

        public void setBaseLat(Double baseLat) {
            this.baseLat = baseLat;
        }

        public void setBaseLon(Double baseLon) {
            this.baseLon = baseLon;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public void setBaseOpen(Integer baseOpen) {
            this.baseOpen = baseOpen;
        }

        public void setBaseOrder(Integer baseOrder) {
            this.baseOrder = baseOrder;
        }

        public void setBaseSign(Integer baseSign) {
            this.baseSign = baseSign;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setSign(Boolean sign) {
            this.sign = sign;
        }
    }
}
