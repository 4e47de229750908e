package com.ml.yunmonitord.model;

/**
 * The voice alarm audio settings; ResList is the device's list as JSON text.
 */
public class VoiceConfigBean {
    private int resultCode;
    private String resList;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResList(String resList) {
        this.resList = resList;
    }
}
