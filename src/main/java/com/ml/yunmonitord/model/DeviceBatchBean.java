package com.ml.yunmonitord.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The device batch list: the 4-character serial-number prefixes of this vendor's devices.
 */
public class DeviceBatchBean {

    private final Map<String, String> map = new HashMap<>();

    public DeviceBatchBean(String[] prefixes) {
        for (String prefix : prefixes) {
            map.put(prefix, prefix);
        }
    }

    public Map<String, String> getMap() {
        return map;
    }
}
