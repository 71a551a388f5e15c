/*
 * Stand-in for the OpenInstall SDK (com.fm.openinstall), an install-attribution service that
 * cannot be had here. Written for this project with only the members the app calls. Nothing is
 * attributed here, so the data carries an empty channel and empty custom data.
 */
package com.fm.openinstall.model;

public class AppData {
    private String channel = "";
    private String data = "";

    public AppData() {
    }

    /** Channel code the install came from; empty when not attributed. */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }

    /** Custom data bound to the install link; empty when none. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data == null ? "" : data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
