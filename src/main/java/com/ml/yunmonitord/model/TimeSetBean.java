package com.ml.yunmonitord.model;

/**
 * Device time settings. timeZone is the offset in minutes on a camera and the TimeZoneType index on
 * an NVR; time is "yyyy-MM-ddTHH:mm:ss" followed by the zone.
 */
public class TimeSetBean {
    private int enableNTP;
    private String NTPServer;
    private int timeInterval;
    private int timeZone;
    private String time;

    public int getEnableNTP() {
        return enableNTP;
    }

    public void setEnableNTP(int enableNTP) {
        this.enableNTP = enableNTP;
    }

    public String getNTPServer() {
        return NTPServer;
    }

    public void setNTPServer(String NTPServer) {
        this.NTPServer = NTPServer;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
