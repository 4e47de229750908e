/*
 * Immutable PTZ command. The constructor sets all five final fields and only getters follow, so
 * changing any value means building a new bean; userId carries the login handle.
 */
package com.ml.yunmonitord.model;

/**
 * A PTZ command for one channel of a logged-in device.
 */
public class I8HPtzControlBean {
    private final long userId;
    private final int channel;
    private final int command;
    private final int stop;
    private final int speed;

    public I8HPtzControlBean(long userId, int channel, int command, int stop, int speed) {
        this.userId = userId;
        this.channel = channel;
        this.command = command;
        this.stop = stop;
        this.speed = speed;
    }

    public long getUserId() {
        return userId;
    }

    public int getChannel() {
        return channel;
    }

    public int getCommand() {
        return command;
    }

    public int getStop() {
        return stop;
    }

    public int getSpeed() {
        return speed;
    }
}
