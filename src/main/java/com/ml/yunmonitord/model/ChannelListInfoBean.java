/*
 * Lists a device's channels with one ChannelStatusBean each, holding its number, name, status code
 * and main and sub stream rates. Every field is set through a setter and none is read here.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * The channels of a device with their main and sub stream rates.
 */
public class ChannelListInfoBean {
    private List<ChannelStatusBean> channelStatus;

    public void setChannelStatus(List<ChannelStatusBean> channelStatus) {
        this.channelStatus = channelStatus;
    }

    public static class ChannelStatusBean {
        private int status;
        private int channel;
        private String channelName;
        /**
         * The rates stay strings as they were sent, so no unit or number format is imposed on
         * them.
         */
        private String mainRate;
        private String subRate;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setMainRate(String mainRate) {
            this.mainRate = mainRate;
        }

        public void setSubRate(String subRate) {
            this.subRate = subRate;
        }
    }
}
