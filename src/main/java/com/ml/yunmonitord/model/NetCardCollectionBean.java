/*
 * Holds an NVR's network cards as a list of NetCardsBean, each with a description and an interface
 * name, both filled through setters.
 */
package com.ml.yunmonitord.model;

import java.util.List;

/**
 * The network cards of an NVR.
 */
public class NetCardCollectionBean {
    private List<NetCardsBean> netCards;

    public void setNetCards(List<NetCardsBean> netCards) {
        this.netCards = netCards;
    }

    public static class NetCardsBean {
        private String describe;
        private String ifName;

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setIfName(String ifName) {
            this.ifName = ifName;
        }
    }
}
