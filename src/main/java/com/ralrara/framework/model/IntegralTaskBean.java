/*
 * Carries a list of tasks, each with its own list of sub-tasks, beside the inherited response
 * fields.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class IntegralTaskBean extends BaseRespone{

    public Data data;

    public static class Data {
        public ArrayList<Task> arr;

        /**
         * Same fields as IntegralSignInBean.Data, declared as a distinct class, so a change to one
         * is not reflected in the other.
         */
        public static class Task {

            public int taskID;
            public String taskName;
            public String description;
            public String taskExtends;
            public int taskType;
            public int taskIsOnce;
            public ArrayList<SubTaskLst> subTaskLst;

            public static class SubTaskLst {

                public int subTaskID;
                public int taskID;
                public String subTaskName;
                public String description;
                public String subTaskExtends;
                public int subTaskStatus;
                /**
                 * subTaskTotal, subTaskStatus, subTaskLogicType and currTask are ints whose codes
                 * are not explained here, and nothing relates them to one another.
                 */
                public int subTaskTotal;
                public int subTaskLogicType;
                public int currTask;
            }
        }
    }
}
