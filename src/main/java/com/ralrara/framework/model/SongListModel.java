/*
 * Response holder whose data is the episode list itself, a list of Song, with a getter and a
 * setter.
 */
package com.ralrara.framework.model;

import java.util.List;

/**
 * Answer of voiceDataFetch/{sectionId}/{page}/lst: one page of a section's episodes, data being
 * the list itself.
 */
public class SongListModel extends BaseRespone {
    private List<Song> data;

    public List<Song> getData() {
        return data;
    }

    public void setData(List<Song> data) {
        this.data = data;
    }
}
