/*
 * Holds one stream's encode settings. Every field is an int set through its own setter, and no
 * getter is shown, so values go in as the device's codes with no range or consistency checks.
 */
package com.ml.yunmonitord.model;

/**
 * Encode settings of one channel stream.
 */
public class AliyunChannelEncodeBean {
    private int streamType;
    private int AVType;
    private int resolution;
    private int bitType;
    private int bitrate;
    private int videoEncType;
    private int frameRate;
    private int picQuality;
    /**
     * This field and the other ints keep their default of 0 until they are set, so an unset field
     * cannot be told apart from a real 0.
     */
    private int IFrameInterval;
    private int h264Profile;
    private int inBit;

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setAVType(int AVType) {
        this.AVType = AVType;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setBitType(int bitType) {
        this.bitType = bitType;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setVideoEncType(int videoEncType) {
        this.videoEncType = videoEncType;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setPicQuality(int picQuality) {
        this.picQuality = picQuality;
    }

    public void setIFrameInterval(int IFrameInterval) {
        this.IFrameInterval = IFrameInterval;
    }

    public void setH264Profile(int h264Profile) {
        this.h264Profile = h264Profile;
    }

    public void setInBit(int inBit) {
        this.inBit = inBit;
    }
}
