/*
 * Holds what a channel's encoder can do, as the device returned it: a result code plus six lists
 * kept as raw JSON array text, all filled through setters.
 */
package com.ml.yunmonitord.model;

/**
 * Encode abilities of a channel; each list is the device's JSON array text.
 */
public class ChannelEcondeAbilityBean {
    private int resultCode;
    /**
     * The list fields are not parsed here, so a caller must parse the text itself before checking
     * whether a value is allowed.
     */
    private String AVType;
    private String resolution;
    private String frameRate;
    private String bitType;
    private String bitRate;
    private String videoEncType;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setAVType(String AVType) {
        this.AVType = AVType;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setFrameRate(String frameRate) {
        this.frameRate = frameRate;
    }

    public void setBitType(String bitType) {
        this.bitType = bitType;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoEncType(String videoEncType) {
        this.videoEncType = videoEncType;
    }
}
