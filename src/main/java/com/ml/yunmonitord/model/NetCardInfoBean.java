/*
 * Holds one set of network settings for a device or an NVR card. Addresses are strings, and the
 * ports and the DHCP and auto-DNS switches are ints, all set through setters with no checks.
 */
package com.ml.yunmonitord.model;

/**
 * Network settings of a device or of one NVR network card.
 */
public class NetCardInfoBean {
    private String defaultRoute;
    private String IP;
    private int DHCP;
    private String netmask;
    private String macAddress;
    /**
     * The ports are plain ints, so a value outside 1 to 65535 is stored unchanged.
     */
    private int HTTPPort;
    private int RTSPPort;
    private int RTMPPort;
    private int autoDNS;
    /**
     * mainDNS and subDNS are independent strings, and one that is never set stays null.
     */
    private String mainDNS;
    private String subDNS;

    public void setDefaultRoute(String defaultRoute) {
        this.defaultRoute = defaultRoute;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setDHCP(int DHCP) {
        this.DHCP = DHCP;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setHTTPPort(int HTTPPort) {
        this.HTTPPort = HTTPPort;
    }

    public void setRTSPPort(int RTSPPort) {
        this.RTSPPort = RTSPPort;
    }

    public void setRTMPPort(int RTMPPort) {
        this.RTMPPort = RTMPPort;
    }

    public void setAutoDNS(int autoDNS) {
        this.autoDNS = autoDNS;
    }

    public void setMainDNS(String mainDNS) {
        this.mainDNS = mainDNS;
    }

    public void setSubDNS(String subDNS) {
        this.subDNS = subDNS;
    }
}
