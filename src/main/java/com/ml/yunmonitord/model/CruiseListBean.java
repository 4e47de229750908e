package com.ml.yunmonitord.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The PTZ cruise list, as the device's Data, kept whole.
 */
public class CruiseListBean extends LinkedHashMap<String, JsonElement> {
}
