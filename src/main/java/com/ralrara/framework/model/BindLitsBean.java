/*
 * Carries one LoginData with an openId string and an integer accountType beside the inherited
 * response fields.
 */
package com.ralrara.framework.model;

public class BindLitsBean extends BaseRespone {
    public LoginData data;

    public static class LoginData {
        public String openId;
        public int accountType;
    }
}
