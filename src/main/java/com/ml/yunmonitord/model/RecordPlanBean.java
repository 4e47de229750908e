package com.ml.yunmonitord.model;

/**
 * Record plan of a channel; RecordSched is the device's schedule as JSON text.
 */
public class RecordPlanBean {
    private int recordTime;
    private int preRecordTime;
    private int recordMode;
    private String recordSched;

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setPreRecordTime(int preRecordTime) {
        this.preRecordTime = preRecordTime;
    }

    public void setRecordMode(int recordMode) {
        this.recordMode = recordMode;
    }

    public void setRecordSched(String recordSched) {
        this.recordSched = recordSched;
    }
}
