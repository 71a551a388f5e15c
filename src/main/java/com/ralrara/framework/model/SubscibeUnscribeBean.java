/*
 * Response holder that exposes data both as a public field and through getData. In the same way,
 * Data's flag can be read directly or through isFlag.
 */
package com.ralrara.framework.model;

/**
 * Answer to following or unfollowing an author (pgcMy/{id}/follow|unfollow): {code, msg, data: {flag, id}};
 * flag is true when the change was made.
 */
public class SubscibeUnscribeBean extends BaseRespone {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public boolean flag;
        public long id;

        public boolean isFlag() {
            return flag;
        }
    }
}
