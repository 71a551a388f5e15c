/*
 * Models one playable voice entry and makes it Parcelable. It holds an id, names, author, image, a
 * long time value, a section id, a nested VoiceInfo and an int state. writeToParcel emits the ten
 * fields in one order, and readFromParcel consumes them in that same order. Both the Parcel
 * constructor and CREATOR route through readFromParcel.
 */
package com.ralrara.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable{

    private int voiceId;
    private String voiceName;
    private String voiceCode;
    private String voicePublish;
    private String voiceAuthor;
    private String voiceImg;
    private long voiceTime;
    private int voiceSectionId;
    private VoiceInfo voiceInfo;
    /**
     * The only int field without the voice prefix; it travels through the Parcel last, after
     * voiceInfo.
     */
    private int state;

    public int getState() {
        return state;
    }

    public String getVoiceAuthor() {
        return voiceAuthor;
    }

    public String getVoiceCode() {
        return voiceCode;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getVoiceImg() {
        return voiceImg;
    }

    public VoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoicePublish() {
        return voicePublish;
    }

    public int getVoiceSectionId() {
        return voiceSectionId;
    }

    public long getVoiceTime() {
        return voiceTime;
    }

    /**
     * Public, so an existing Song can be refilled from a Parcel as well as built by the
     * constructor. It must stay in step with writeToParcel, because adding a field to one but not
     * the other shifts every later read.
     */
    public void readFromParcel(Parcel in) {
        voiceId = in.readInt();
        voiceName = in.readString();
        voiceCode = in.readString();
        voicePublish = in.readString();
        voiceAuthor = in.readString();
        voiceImg = in.readString();
        voiceTime = in.readLong();
        voiceSectionId = in.readInt();
        // Uses Song's class loader to resolve the VoiceInfo class written by writeParcelable; a
        // null voiceInfo written there comes back as null.
        voiceInfo = in.readParcelable(Song.class.getClassLoader());
        state = in.readInt();
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVoiceAuthor(String voiceAuthor) {
        this.voiceAuthor = voiceAuthor;
    }

    public void setVoiceCode(String voiceCode) {
        this.voiceCode = voiceCode;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceImg(String voiceImg) {
        this.voiceImg = voiceImg;
    }

    public void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoicePublish(String voicePublish) {
        this.voicePublish = voicePublish;
    }

    public void setVoiceSectionId(int voiceSectionId) {
        this.voiceSectionId = voiceSectionId;
    }

    public void setVoiceTime(long voiceTime) {
        this.voiceTime = voiceTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.voiceId);
        dest.writeString(this.voiceName);
        dest.writeString(this.voiceCode);
        dest.writeString(this.voicePublish);
        dest.writeString(this.voiceAuthor);
        dest.writeString(this.voiceImg);
        dest.writeLong(this.voiceTime);
        dest.writeInt(this.voiceSectionId);
        // Passes flags 0 rather than the incoming flags, so the nested VoiceInfo is written
        // without the caller's write flags.
        dest.writeParcelable(this.voiceInfo, 0);
        dest.writeInt(this.state);
    }

    public Song() {
    }

    /**
     * Delegates to readFromParcel so the read order is kept in one place.
     */
    public Song(Parcel in) {
        readFromParcel(in);
    }

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
