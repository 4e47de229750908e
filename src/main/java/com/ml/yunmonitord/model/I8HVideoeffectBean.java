package com.ml.yunmonitord.model;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * The image effect settings (brightness, contrast and the like), as the device's VideoEffect, kept
 * whole.
 */
public class I8HVideoeffectBean extends LinkedHashMap<String, JsonElement> {
}
