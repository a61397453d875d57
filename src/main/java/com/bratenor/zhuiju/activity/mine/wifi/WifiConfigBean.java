/*
 * Holds one Wi-Fi configuration: SSID, key, mode, encryption and the ht_bw bandwidth. It is passed
 * between the HTTP callbacks, WifiConfigHandler and RebootConfirmListener. It is Serializable, and
 * its toString masks the key so the bean can be logged.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import java.io.Serializable;

public class WifiConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ssid;
    private String key;
    private String mode;
    private String encryption;

    /**
     * Bandwidth from the device's ht_bw field. The pull callbacks store -1 when the field is
     * missing, which WifiConfigHandler turns into a hidden choice with 20 as the default.
     */
    private int htbw;

    /**
     * These are the fallback values RebootConfirmListener uses when the loaded configuration has
     * no encryption or mode.
     */
    public static final String ENCRYPTION_PSK2 = "psk2";
    public static final String MODE_AP = "ap";

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public int getHtbw() {
        return htbw;
    }

    public void setHtbw(int htbw) {
        this.htbw = htbw;
    }

    public WifiConfigBean(String ssid, String key, String mode,
                          String encryption, int htbw) {
        super();
        this.ssid = ssid;
        this.key = key;
        this.mode = mode;
        this.encryption = encryption;
        this.htbw = htbw;
    }

    @Override
    public String toString() {
        // 密码不输出明文
        return "WifiConfigBean{" +
                "encryption='" + encryption + '\'' +
                ", ssid='" + ssid + '\'' +
                ", key='***'" +
                ", mode='" + mode + '\'' +
                ", htbw='" + htbw + '\'' +
                '}';
    }

    /**
     * The no-argument constructor leaves the strings null and htbw at 0.
     */
    public WifiConfigBean() {
    }
}
