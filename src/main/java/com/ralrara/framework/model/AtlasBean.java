/*
 * Holds a gallery as a Serializable object: image entries, related gallery links and the index of
 * the current image.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AtlasBean  implements Serializable {


    private long ID = 841909741L;

    public ArrayList<Atlas> atlas;
    public ArrayList<RelateGallery> relateGalleryArrayList;
    public int index;

    public static class Atlas implements Serializable {
        public String imgDes;
        public String imgUrl;
        public int imgUrlLocahost;
    }

    /**
     * Non-static inner class, so each RelateGallery holds a reference to an enclosing AtlasBean.
     */
    public class RelateGallery implements Serializable {
        public String relateGalleryTitle;
        public String relateGalleryUrl;

    }
}
