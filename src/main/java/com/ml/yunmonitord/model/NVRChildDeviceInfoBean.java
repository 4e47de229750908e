package com.ml.yunmonitord.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The cameras behind an NVR, as the device's frmTranIPCCmd Data, kept whole.
 */
public class NVRChildDeviceInfoBean extends LinkedHashMap<String, JsonElement> {
}
