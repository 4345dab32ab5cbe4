package com.android.yanghai.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到记录的一段录音：本地路径、时长（秒，文本）、是否第一个文件（isFirst "0" 为第一个）、
 * 是否正在播放（仅界面用）、是否已上传。随记录存入本地库。
 */
public class AudioBean implements Parcelable {

    private String path;
    private String audioTime;
    private String isFirst;
    /** 上传失败后已重试的次数（服务外勤上传重试两次后放弃）。 */
    private int retrySize;
    /**
     * transient keeps it out of serializers that honour the modifier, yet it is still written to
     * and read from the parcel below.
     */
    private transient boolean isPlaying;
    private boolean hadUpload;

    public AudioBean() {
    }

    /**
     * Read order path, audioTime, isFirst, isPlaying, hadUpload, retrySize must match
     * writeToParcel; it differs from the declaration order, so follow the two methods, not the
     * field list.
     */
    protected AudioBean(Parcel in) {
        path = in.readString();
        audioTime = in.readString();
        isFirst = in.readString();
        isPlaying = in.readByte() != 0;
        hadUpload = in.readByte() != 0;
        retrySize = in.readInt();
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel in) {
            return new AudioBean(in);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(audioTime);
        dest.writeString(isFirst);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (hadUpload ? 1 : 0));
        dest.writeInt(retrySize);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean getPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isHadUpload() {
        return hadUpload;
    }

    public boolean getHadUpload() {
        return hadUpload;
    }

    public void setHadUpload(boolean hadUpload) {
        this.hadUpload = hadUpload;
    }

    public int getRetrySize() {
        return retrySize;
    }

    public void setRetrySize(int retrySize) {
        this.retrySize = retrySize;
    }
}
