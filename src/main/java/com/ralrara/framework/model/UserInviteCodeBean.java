/*
 * Response body of the invite-code request; its data carries the user's own invite code as one
 * string.
 */
package com.ralrara.framework.model;

/**
 * 我的邀请码 (inviteCodeGet).
 */
public class UserInviteCodeBean extends BaseRespone {
    public InviteCodeData data;

    public static class InviteCodeData {
        private String invite_code;

        public String getInvite_code() {
            return invite_code;
        }
    }
}
