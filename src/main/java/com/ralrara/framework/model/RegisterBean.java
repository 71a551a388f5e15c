/*
 * Response holder whose data holds the account fields, including the session token, all as public
 * fields.
 */
package com.ralrara.framework.model;

/**
 * Answer of mobileRegister, mobileBind and mobileChangeBind: the account as it now is.
 */
public class RegisterBean extends BaseRespone {

    public RegisterData data;

    public static class RegisterData {
        public long id;
        public String mobile;
        public String loginId;
        public String nickName;
        public String headImg;
        public String linkAddr;
        public String sex;
        public String token;
    }

    @Override
    public String toString() {
        // Prints only code, msg and the mobile, so the token and the other account fields stay out
        // of the string. When data is missing it prints mobile=null.
        return "RegisterBean{code=" + code + ", msg=" + msg + ", mobile=" + (data == null ? null : data.mobile) + "}";
    }
}
