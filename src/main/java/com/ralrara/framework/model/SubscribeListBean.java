/*
 * Response holder whose data is an ArrayList of authors itself, readable through the field or the
 * getter.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

/**
 * A page of authors (pgcList, pgcAttentionList): {code, msg, data: [SubscribeBean]}.
 */
public class SubscribeListBean extends BaseRespone {
    public ArrayList<SubscribeBean> data;

    public ArrayList<SubscribeBean> getData() {
        return data;
    }
}
