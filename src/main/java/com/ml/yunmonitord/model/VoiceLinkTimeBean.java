package com.ml.yunmonitord.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The device's reply to frmActionAlarmTimePara (the alarm time settings of a voice alarm), kept
 * whole.
 */
public class VoiceLinkTimeBean extends LinkedHashMap<String, JsonElement> {
}
