/*
 * Carries a list of subjects, each with long ids, a name, description, image and video url, beside
 * the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class HotTopBean extends BaseRespone {

    public DATA data;

    public static class DATA {
        public ArrayList<Subject> arr;

        public static class Subject {
            /**
             * subjectId and parentId are long here but int in ExternalBean.
             */
            public long   subjectId;
            public String subjectName;
            public String description;
            public String imgUrl;
            public String vedioUrl;
            public long   parentId;
        }
    }
}
