/*
 * Response holder whose public data field carries a single NewsDetail.
 */
package com.ralrara.framework.model;

/**
 * One news item by id (newsNews/{id}): {code, msg, data: NewsDetail}.
 */
public class NewsDetailsBean extends BaseRespone {
    public NewsDetail data;
}
