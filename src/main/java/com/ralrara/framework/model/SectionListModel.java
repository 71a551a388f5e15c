/*
 * Response holder whose data field is the SectionModel list itself rather than an object wrapping
 * it, so callers read the list straight from getData.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * Answer of voiceSectionFetch/{sectionType}/lst: the audio sections of one kind ("1" tiles, "2"
 * serial rows), data being the list itself.
 */
public class SectionListModel extends BaseRespone {
    private List<SectionModel> data;

    public List<SectionModel> getData() {
        return data;
    }

    public void setData(List<SectionModel> data) {
        this.data = data;
    }
}
