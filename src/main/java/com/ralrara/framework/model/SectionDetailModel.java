/*
 * Response holder whose data is a single SectionModel, with a getter and a setter.
 */
package com.ralrara.framework.model;

/**
 * Answer of voiceSectionFetch/{sectionId}/one: one audio section with its introduction.
 */
public class SectionDetailModel extends BaseRespone {
    private SectionModel data;

    public SectionModel getData() {
        return data;
    }

    public void setData(SectionModel data) {
        this.data = data;
    }
}
