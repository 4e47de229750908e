package com.ml.yunmonitord.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The device's reply to frmDetectLinkPara: the verdict and the alarm link settings of a detection,
 * whose entries are kept as the device sent them so that they can be sent back unchanged.
 */
public class PersonLinkBean {
    private int Result;
    private DataBean Data;

    public int getResult() {
        return Result;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends LinkedHashMap<String, JsonElement> {
    }
}
