package com.ml.yunmonitord.model;

/**
 * The SDK's start-up settings, sent to I8HAPI.Initv2 as JSON.
 */
public class I8HInitBean {

    private String pemFilePath;

    public void init(String pemFilePath) {
        this.pemFilePath = pemFilePath;
    }
}
