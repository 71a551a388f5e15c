/*
 * Response listing vote activities: each Subject has its id, name, start and end times, image, and
 * the version that picks which vote page opens.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票活动列表
 */
public class VoteListBean extends BaseRespone {
    public DATA data;

    public static class DATA {
        public List<Subject> arr = new ArrayList<>();

        public static class Subject {
            public int voteId;
            public String voteName;
            public long voteStartTime;
            public long voteEndTime;
            public String voteImg;
            /** 1 为旧版投票页 */
            public int voteVersion;
        }
    }
}
