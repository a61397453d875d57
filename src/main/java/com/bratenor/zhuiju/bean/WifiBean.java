/*
 * Describes one Wi-Fi network: SSID, password, BSSID, encryption string, signal, channel, relay
 * state, charset, saved and connected flags, and an optional nested guest network bean. Two static
 * helpers turn scan data into display values. getEncryptionFromCapabilities maps an Android
 * capabilities string to one of the encryption constants, and getResourceId picks a lock icon from
 * the encryption flags and the signal strength. isGuestWifi tells a guest network apart by its
 * SSID prefix.
 */
package com.bratenor.zhuiju.bean;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.commonutil.AppConstants;

import java.io.Serializable;

public class WifiBean implements Serializable {
    /**
     * These constants are case-sensitive: "psk", "psk2" and "psk-mixed" are lowercase, while
     * "NONE" and "UNKNOW" are uppercase, so comparisons must match exactly.
     */
    public static final String ENCRYPTION_MIXED_PSK = "psk-mixed";
    public static final String ENCRYPTION_PSK2 = "psk2";
    public static final String ENCRYPTION_PSK = "psk";
    public static final String ENCRYPTION_NONO = "NONE";
    public static final String ENCRYPTION_UNKNOW = "UNKNOW";

    public static final String PWD_NONE = "none";

    /**
     * relay_state is an int holding relay_state_on (1) or relay_state_off (0); the "link up"
     * String is a separate textual state and cannot be stored in that field.
     */
    public static final String relay_state_link_up = "link up";
    public static final int relay_state_on = 1;
    public static final int relay_state_off = 0;

    private static final long serialVersionUID = 1L;
    private String charset;
    /** SSID */
    private String ssid;
    /** Relay wifi password */
    private String pwd;
    /** Wireless base MAC address */
    private String bssid;
    /** Encryption */
    private String encryption;
    /** Is the wifi whether list in data base */
    private boolean saved = false;
    private boolean hasEncryption = false;

    private int signal;
    private int channel;
    /**
     * Starts as relay_state_off (0) unless a constructor sets it.
     */
    private int relay_state = 0;
    private boolean isConnect = false;

    /**
     * Nested bean for the guest network that goes with this one. toString prints it recursively,
     * and Java serialization writes it along with this object.
     */
    private WifiBean guestWifiBean = null;

    public WifiBean() {
    }

    /**
     * Leaves bssid null and saved, hasEncryption and isConnect false.
     */
    public WifiBean(String ssid, String pwd, String encryption, int signal,
            int channel, int relay_state, String charset) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.encryption = encryption;
        this.signal = signal;
        this.channel = channel;
        this.relay_state = relay_state;
        this.charset = charset;

    }

    /**
     * Leaves signal and channel at 0 and charset null.
     */
    public WifiBean(String ssid, String pwd, String bssid, String encryption,
            int relay_state) {
        super();
        this.ssid = ssid;
        this.pwd = pwd;
        this.bssid = bssid;
        this.encryption = encryption;
        this.relay_state = relay_state;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public boolean isHasEncryption() {
        return hasEncryption;
    }

    public void setHasEncryption(boolean hasEncryption) {
        this.hasEncryption = hasEncryption;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public int getRelay_state() {
        return relay_state;
    }

    public void setRelay_state(int relay_state) {
        this.relay_state = relay_state;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * Requires a non-null ssid; a null one throws NullPointerException. The match is a
     * case-sensitive prefix check against AppConstants.GUEST_SSID_PREFIX.
     */
    public boolean isGuestWifi() {
        return ssid.startsWith(AppConstants.GUEST_SSID_PREFIX);
    }

    public WifiBean getGuestWifiBean() {
        return guestWifiBean;
    }

    public void setGuestWifiBean(WifiBean guestWifiBean) {
        this.guestWifiBean = guestWifiBean;
    }

    /**
     * Compares the whole string with equals, so only these exact tag sequences are recognised. For
     * example, "[WPA2-PSK-CCMP][ESS]" gives "psk2", while "[WPA2-PSK-CCMP][WPS][ESS]" or null
     * falls through to "UNKNOW". Three different combinations all map to "psk-mixed".
     */
    public static String getEncryptionFromCapabilities(String capabilities) {
        String encryption = ENCRYPTION_UNKNOW;
        if ("[ESS]".equals(capabilities)) {
            encryption = ENCRYPTION_NONO;
        } else if ("[WPA-PSK-CCMP][ESS]".equals(capabilities)) {
            encryption = ENCRYPTION_PSK;
        } else if ("[WPA2-PSK-CCMP][ESS]".equals(capabilities)) {
            encryption = ENCRYPTION_PSK2;
        } else if ("[WPA-PSK-TKIP+CCMP][WPA2-PSK-TKIP+CCMP][WPS][ESS]"
                .equals(capabilities)) {
            encryption = ENCRYPTION_MIXED_PSK;
        } else if ("[WPA2-PSK-TKIP+CCMP][ESS]".equals(capabilities)) {
            encryption = ENCRYPTION_MIXED_PSK;
        } else if ("[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]".equals(capabilities)) {
            encryption = ENCRYPTION_MIXED_PSK;
        }
        return encryption;
    }

    /**
     * Picks one of nine drawables from three signal bands: below -80, above -50, and -80 to -50
     * inclusive. For example, -85 lands in the first band, and both -80 and -50 land in the middle
     * band. Within a band hasEncryption is tested first, so it wins when both flags are true. The
     * initial -1 is never returned, because every branch assigns.
     */
    public static int getResourceId(boolean hasEncryption,
            boolean mixedEncryption, int signal) {
        int resourceId = -1;
        if (signal < -80) {
            if (hasEncryption) {
                resourceId = R.drawable.lock_y_w;
            } else if (mixedEncryption) {
                resourceId = R.drawable.lock_n_y_w;
            } else {
                resourceId = R.drawable.lock_n_n_w;
            }
        } else if (signal > -50) {
            if (hasEncryption) {
                resourceId = R.drawable.lock_y_h;
            } else if (mixedEncryption) {
                resourceId = R.drawable.lock_n_y_h;
            } else {
                resourceId = R.drawable.lock_n_n_h;
            }
        } else {
            if (hasEncryption) {
                resourceId = R.drawable.lock_y_m;
            } else if (mixedEncryption) {
                resourceId = R.drawable.lock_n_y_m;
            } else {
                resourceId = R.drawable.lock_n_n_m;
            }
        }
        return resourceId;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    @Override
    public String toString() {
        return "WifiBean [ssid=" + ssid + ", pwd=" + pwd + ", bssid=" + bssid
                + ", saved=" + saved + ", hasEncryption=" + hasEncryption
                + ", guestWifiBean=" + guestWifiBean + ", charset=" + charset
                + ", encryption=" + encryption + ", signal=" + signal
                + ", channel=" + channel + ", relay_state=" + relay_state + "]";
    }

}
