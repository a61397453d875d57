/*
 * Plain holder of three strings, kept as given in public fields with no checks.
 */
package com.bratenor.zhuiju.bean;

/**
 * 等待确认接入的访客（盒子发来的 guestapprove：mac、name、network）。
 */
public class GuestAccessToConfirmInfo {
	public String mac;
	public String name;
	public String network;

	public GuestAccessToConfirmInfo(String mac, String name, String network) {
		this.mac = mac;
		this.name = name;
		this.network = network;
	}
}
