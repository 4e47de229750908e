package com.ml.yunmonitord.model;

/**
 * A request a screen queues for a logged-in device: the login handle, a channel (or the kind of
 * request), a time base in seconds (or a flag), the request JSON and any extra object. The result
 * comes back in resultData.
 */
public class I8HReplayRequsetBean {
    private final long userHandler;
    private final int channel;
    private final int time;
    private final String context;
    private final Object requstData;
    private Object resultData;

    public I8HReplayRequsetBean(long userHandler, int channel, int time, String context, Object requstData) {
        this.userHandler = userHandler;
        this.channel = channel;
        this.time = time;
        this.context = context;
        this.requstData = requstData;
    }

    public long getUserHandler() {
        return userHandler;
    }

    public int getChannel() {
        return channel;
    }

    public int getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public Object getRequstData() {
        return requstData;
    }

    public Object getResultData() {
        return resultData;
    }

    public void setResultData(Object resultData) {
        this.resultData = resultData;
    }
}
