/*
 * Holds the URL of an audio file and carries it between Android components as a Parcelable,
 * writing and reading its one string field.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音频文件信息
 */
public class VoiceInfo implements Parcelable {
    private String url;

    public VoiceInfo() {
    }

    /**
     * Reads the single string in the same order writeToParcel writes it; any field added later
     * must be written and read in matching order.
     */
    protected VoiceInfo(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {
        @Override
        public VoiceInfo createFromParcel(Parcel in) {
            return new VoiceInfo(in);
        }

        @Override
        public VoiceInfo[] newArray(int size) {
            return new VoiceInfo[size];
        }
    };
}
