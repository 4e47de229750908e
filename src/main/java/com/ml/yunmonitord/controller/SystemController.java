/*
 * Lazy singleton that builds the device batch list from the app's resources on the first request
 * and returns that same bean afterwards.
 */
package com.ml.yunmonitord.controller;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceBatchBean;
import com.ml.yunmonitord.other.MyApplication;

/**
 * App-wide settings. The device batch list is read from the string-array R.array.device_batch.
 */
public class SystemController {

    private static SystemController mSystemController;

    private DeviceBatchBean mDeviceBatchBean;

    public static synchronized SystemController getInstance() {
        if (mSystemController == null) {
            mSystemController = new SystemController();
        }
        return mSystemController;
    }

    /**
     * Synchronized so that two threads asking first at once cannot build two lists; every later
     * call returns the cached bean.
     */
    public synchronized DeviceBatchBean getmDeviceBatchBean() {
        if (mDeviceBatchBean == null) {
            mDeviceBatchBean = new DeviceBatchBean(
                    MyApplication.getInstance().getResources().getStringArray(R.array.device_batch));
        }
        return mDeviceBatchBean;
    }
}
