/*
 * Response telling whether the user has already entered an invite code; data.flag decides it and
 * data.desc carries the text that goes with it.
 */
package com.ralrara.framework.model;

/**
 * Whether I have already entered someone's invite code (popularizeInviteCodeHas).
 */
public class UserMobileInvitedBean extends BaseRespone {
    public MobileInviteData data;

    public static class MobileInviteData {
        /** "1" already entered (desc names the inviter), otherwise not yet. */
        private String flag;
        private String desc;

        public String getFlag() {
            return flag;
        }

        public String getDesc() {
            return desc;
        }
    }
}
