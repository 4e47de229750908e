package com.ml.yunmonitord.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * One device found by LAN discovery: the SDK's discovery record, kept whole.
 */
public class IPConnnectionSearchBean extends LinkedHashMap<String, JsonElement> {

    public String getSerialNo() {
        JsonElement serialNo = get("serialNo");
        return serialNo == null || serialNo.isJsonNull() ? null : serialNo.getAsString();
    }
}
