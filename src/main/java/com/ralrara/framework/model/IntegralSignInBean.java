/*
 * Carries a single task with its list of sub-tasks beside the inherited response fields.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class IntegralSignInBean extends BaseRespone {

    public Data data;

    public static class Data {
        public int taskID;
        public String taskName;
        public String description;
        public String taskExtends;
        public int taskType;
        public int taskIsOnce;
        /**
         * These fields match IntegralTaskBean.Data.Task and SubTaskLst matches its sub-task class,
         * but the types are separate, so values cannot be assigned across them without copying.
         */
        public ArrayList<SubTaskLst> subTaskLst;

        public static class SubTaskLst {

            public int subTaskID;
            public int taskID;
            public String subTaskName;
            public String description;
            public String subTaskExtends;
            public int subTaskStatus;
            public int subTaskTotal;
            public int subTaskLogicType;
            /**
             * currTask and subTaskTotal are plain ints with no check that one stays within the
             * other.
             */
            public int currTask;
        }
    }
}
