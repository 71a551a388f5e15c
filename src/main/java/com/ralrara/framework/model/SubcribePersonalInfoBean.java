/*
 * Response holder whose public data field carries one SubscribeBean.
 */
package com.ralrara.framework.model;

/**
 * One author's information (pgcSingle/{id}/one): {code, msg, data: SubscribeBean}.
 */
public class SubcribePersonalInfoBean extends BaseRespone {
    public SubscribeBean data;
}
