/*
 * Describes one section as a response object that can also be a row in a multi-type list adapter.
 * Its private section fields go through plain getters and setters. The public types field picks
 * the row layout through getItemType. It stays 0 unless assigned, and 0 matches none of the ITEM_
 * constants.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionModel extends  BaseRespone implements MultiItemEntity {
    /**
     * Candidate values for types; the adapter library receives whichever one is stored there as
     * the view type.
     */
    public static final int ITEM_HEAD = 1;
    public static final int ITEM_MEDIA_GRID = 2;
    public static final int ITEM_MEDIA_BOOK= 3;
    public static final int ITEM_MEDIA_LIST = 4 ;
    /**
     * Public int beside the private fields; it has no accessor, so it is set and read directly.
     */
    public int resId;
    private String sectionCode;

    /**
     * Returns types, not sectionType; the two are separate fields, so setting sectionType alone
     * does not change the row layout.
     */
    @Override
    public int getItemType() {
        return types;
    }

    private String sectionIcon;
    private int sectionId;
    private String sectionImg;
    private String sectionIntroduce;
    private String sectionName;
    private String sectionPeriodicalName;
    private String sectionRemark;
    private long sectionTime;
    private String sectionTname;
    /**
     * Held apart from types; nothing in this class maps it to a row layout.
     */
    private int sectionType;
    private String sectionUser;

    /**
     * Public and without an accessor, so it is assigned directly; e.g. types = ITEM_HEAD makes
     * getItemType return 1.
     */
    public int types;

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionIcon() {
        return sectionIcon;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionImg() {
        return sectionImg;
    }

    public String getSectionIntroduce() {
        return sectionIntroduce;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSectionPeriodicalName() {
        return sectionPeriodicalName;
    }

    public String getSectionRemark() {
        return sectionRemark;
    }

    public long getSectionTime() {
        return sectionTime;
    }

    public String getSectionTname() {
        return sectionTname;
    }

    public int getSectionType() {
        return sectionType;
    }

    public String getSectionUser() {
        return sectionUser;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setSectionIcon(String sectionIcon) {
        this.sectionIcon = sectionIcon;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionImg(String sectionImg) {
        this.sectionImg = sectionImg;
    }

    public void setSectionIntroduce(String sectionIntroduce) {
        this.sectionIntroduce = sectionIntroduce;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSectionPeriodicalName(String sectionPeriodicalName) {
        this.sectionPeriodicalName = sectionPeriodicalName;
    }

    public void setSectionRemark(String sectionRemark) {
        this.sectionRemark = sectionRemark;
    }

    public void setSectionTime(long sectionTime) {
        this.sectionTime = sectionTime;
    }

    public void setSectionTname(String sectionTname) {
        this.sectionTname = sectionTname;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public void setSectionUser(String sectionUser) {
        this.sectionUser = sectionUser;
    }


}
