/*
 * Response holder whose data.arr is set to an empty list when Data is constructed. Each SignupInfo
 * carries ids, display fields and the payment state.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的报名列表 (mySignupList). A SignupInfo is handed to the voucher screen as an Intent extra, so it
 * is Serializable.
 */
public class SignupInfoListBean extends BaseRespone {
    public Data data;

    public static class Data {
        public List<SignupInfo> arr = new ArrayList<>();

        /**
         * To keep the Intent extra working, every field here must stay serializable; they are all
         * primitives or String.
         */
        public static class SignupInfo implements Serializable {
            public long signupInfoId;
            public long signupActivityId;
            public String activityName;
            public String activityImg;
            /** Payment voucher image URL; empty until one is uploaded. */
            public String payVoucher;
            /** 0 no payment needed (no voucher), 1 payment due / voucher under review, 2 voucher approved, 3 voucher refused. */
            public int payStatus;
            /** Voucher uploads left. */
            private int payNum;
            /**
             * Read-only: endTime has a getter but no setter, unlike payNum.
             */
            private long endTime;

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
