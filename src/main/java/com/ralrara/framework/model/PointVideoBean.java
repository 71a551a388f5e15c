/*
 * Response holder whose data carries only the url string used for playback.
 */
package com.ralrara.framework.model;

/**
 * The playable address of a video resource: {code, msg, data: {url}}.
 */
public class PointVideoBean extends BaseRespone {
    public Data data;

    public static class Data {
        public String url;
    }
}
