/*
 * Ties one channel, named by iotid and channelName, to its stream encode settings in an
 * AliyunChannelEncodeBean; all three are set through setters.
 */
package com.ml.yunmonitord.model;

/**
 * Encode settings of one channel.
 */
public class ChannelEncodeBean {
    private String iotid;
    private String channelName;
    private AliyunChannelEncodeBean mAliyunChannelEncodeBean;

    public void setIotid(String iotid) {
        this.iotid = iotid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setmAliyunChannelEncodeBean(AliyunChannelEncodeBean mAliyunChannelEncodeBean) {
        this.mAliyunChannelEncodeBean = mAliyunChannelEncodeBean;
    }
}
