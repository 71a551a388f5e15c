/*
 * Carries a logged-in user's id, mobile, login id, nickname, head image, link address and token
 * beside the inherited response fields.
 */
package com.ralrara.framework.model;

public class LoginBean extends BaseRespone {

    public LoginData data;

    public static class LoginData {

        public int id;
        public String mobile;
        public String loginId;
        public String nickName;
        public String headImg;
        public String token;
        private String passSalt;
        public String linkAddr;
    }
}
