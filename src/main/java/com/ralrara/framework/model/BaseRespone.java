/*
 * Holds the currTime, code and msg fields that the response beans here inherit.
 */
package com.ralrara.framework.model;

public class BaseRespone {
    public long   currTime;
    public int    code;
    public String msg;
}
