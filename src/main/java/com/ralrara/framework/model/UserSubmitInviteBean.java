/*
 * Response to submitting an invite code; data.invite_desc holds the text returned about the
 * outcome.
 */
package com.ralrara.framework.model;

/**
 * Answer to entering an invite code (popularizeInviteCodeInput).
 */
public class UserSubmitInviteBean extends BaseRespone {
    public SubmitInviteBean data;

    public static class SubmitInviteBean {
        private String invite_desc;

        public String getInvite_desc() {
            return invite_desc;
        }
    }
}
