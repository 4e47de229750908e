package com.ml.yunmonitord.model;

/**
 * A request to start two-way talk with a logged-in device; the talk handle comes back in result.
 */
public class StartVoiceCom {
    private final long userId;
    private final int channel;
    private final int audioType;
    private final Object callBack;
    private long result;

    public StartVoiceCom(long userId, int channel, int audioType, Object callBack) {
        this.userId = userId;
        this.channel = channel;
        this.audioType = audioType;
        this.callBack = callBack;
    }

    public long getUserId() {
        return userId;
    }

    public int getChannel() {
        return channel;
    }

    public int getAudioType() {
        return audioType;
    }

    public Object getCallBack() {
        return callBack;
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }
}
