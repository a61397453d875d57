/*
 * Extends the shared connection data with the SSID and encryption mode of the wireless network the
 * relay is joined to. It formats these two values ahead of the inherited address lines.
 */
package com.bratenor.zhuiju.activity.mine.internet.bean;

import java.io.Serializable;

public class RelayInfoBean extends ConnectInfoBean implements Serializable {


	private static final long serialVersionUID = 1L;
	private String ssid; //当前连接的SSID
	private String encryption; //无线热点加密方式
	
	public RelayInfoBean() {
		super();
	}

	public RelayInfoBean(String ssid, String encryption,
			boolean physicsState, boolean netState,
			String ipAddres, String subnetMask, String gateway,
			String dns1, String dns2) {
		super(physicsState, netState, ipAddres, subnetMask, gateway, dns1, dns2);
		this.ssid = ssid;
		this.encryption = encryption;
	}

    public RelayInfoBean(String ssid, String encryption,
                         boolean physicsState, boolean netState,
                         String ipAddres, String subnetMask, String gateway,
                         String dns1, String dns2, boolean exist) {
        super(physicsState, netState, ipAddres, subnetMask, gateway, dns1, dns2, exist);
        this.ssid = ssid;
        this.encryption = encryption;
    }

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getEncryption() {
		return encryption;
	}

	public void setEncryption(String encryption) {
		this.encryption = encryption;
	}

	@Override
	public String toString() {
		return "RelayInfoBean [ssid=" + ssid + ", encryption=" + encryption
				+ "," + super.toString() + "]";
	}

	/**
	 * SSID and encryption come first, then an empty line separates them from the address block;
	 * null values print as "null". Example order: ssid, encryption, blank, IP, mask, gateway,
	 * dns1, then dns2 if it is non-empty.
	 */
	@Override
	public String getFormatText() {
		return ssid + "\n"
				+ encryption + "\n\n"
				+ super.getFormatText();
	}
}
