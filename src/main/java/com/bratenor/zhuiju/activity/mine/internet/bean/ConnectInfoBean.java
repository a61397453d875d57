/*
 * Holds one connection's addressing snapshot: physical-layer and network flags, IP address, subnet
 * mask, gateway, two DNS servers and an exist flag. It renders the addresses as newline-separated
 * display text. It is Serializable with a fixed serialVersionUID. Subclasses add their own fields
 * and put extra lines in front of getFormatText.
 */
package com.bratenor.zhuiju.activity.mine.internet.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 公用父类
 * 
 */
public class ConnectInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean physicsState = false; //物理层连接状态
	private boolean netState = false; // 网络连接状态
	private String ipAddres;
	private String subnetMask; // 子网掩码
	private String gateway; // 网关
	private String dns1;
	private String dns2;
	private boolean exist = false;
	
	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public String getIpAddres() {
		return ipAddres;
	}

	public void setIpAddres(String ipAddres) {
		this.ipAddres = ipAddres;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getDns1() {
		return dns1;
	}

	public void setDns1(String dns1) {
		this.dns1 = dns1;
	}

	public String getDns2() {
		return dns2;
	}

	public void setDns2(String dns2) {
		this.dns2 = dns2;
	}

	/**
	 * Full constructor; the seven-argument variant below leaves exist at its default false.
	 */
	public ConnectInfoBean(boolean physicsState, boolean netState,
			String ipAddres, String subnetMask, String gateway, String dns1,
			String dns2, boolean exist) {
		super();
		this.physicsState = physicsState;
		this.netState = netState;
		this.ipAddres = ipAddres;
		this.subnetMask = subnetMask;
		this.gateway = gateway;
		this.dns1 = dns1;
		this.dns2 = dns2;
		this.exist = exist;
	}
	public ConnectInfoBean(boolean physicsState, boolean netState,
			String ipAddres, String subnetMask, String gateway, String dns1,
			String dns2) {
		super();
		this.physicsState = physicsState;
		this.netState = netState;
		this.ipAddres = ipAddres;
		this.subnetMask = subnetMask;
		this.gateway = gateway;
		this.dns1 = dns1;
		this.dns2 = dns2;
	}

	public ConnectInfoBean() {
		super();
	}

	public boolean isPhysicsState() {
		return physicsState;
	}

	public void setPhysicsState(boolean physicsState) {
		this.physicsState = physicsState;
	}

	public boolean isNetState() {
		return netState;
	}

	public void setNetState(boolean netState) {
		this.netState = netState;
	}

	@Override
	public String toString() {
		return "ConnectInfoBean [physicsState=" + physicsState + ", netState="
				+ netState + ", ipAddres=" + ipAddres + ", subnetMask="
				+ subnetMask + ", gateway=" + gateway + ", dns1=" + dns1
				+ ", dns2=" + dns2 + ", exist=" + exist + "]";
	}

	/**
	 * Joins IP, mask, gateway and dns1 with newlines. dns2 gets its own line only when
	 * TextUtils.isEmpty says it is neither null nor empty. Other null fields print as the text
	 * "null". Example: an empty dns2 gives four lines ending in dns1, while a non-empty dns2 gives
	 * five.
	 */
	public String getFormatText() {
		return ipAddres + "\n"
				+ subnetMask + "\n"
				+ gateway + "\n"
				+ dns1 + (TextUtils.isEmpty(dns2) ? "" : "\n" + dns2);
	}
}
