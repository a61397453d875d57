/*
 * Holds mac, ip and name set by the constructor. With no setters, they only change through a new
 * instance.
 */
package com.bratenor.zhuiju.bean;

/**
 * 登录盒子的主机（盒子发来的 hostlogin：mac、ip、name）。
 */
public class HostBean {
	private String mac;
	private String ip;
	private String name;

	public HostBean(String mac, String ip, String name) {
		this.mac = mac;
		this.ip = ip;
		this.name = name;
	}

	public String getMac() {
		return mac;
	}

	public String getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}
}
