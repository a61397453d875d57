/*
 * Serializable holder for one guest device's details, all kept as strings: state, IP, MAC, name,
 * network, storage, online flag and mClean. Each field has a plain getm/setm getter and setter
 * pair with no checks or conversion, so any string, including null, is stored and returned
 * unchanged. Because it implements Serializable, an instance can be written out with standard Java
 * serialization.
 */
package com.bratenor.zhuiju.activity.mine.share2.bean;

import java.io.Serializable;

public class GuestListInfo implements Serializable {
	private String mGuestState;
	private String mGuestIP;
	private String mGuestMac;
	private String mGuestName;
	private String mGuestNetWork;
	private String mGuestStorage;
	private String mGuestOnline;
	private String mClean;
	public String getmClean() {
		return mClean;
	}

	public void setmClean(String clean) {
		this.mClean = clean;
	}
	public String getmGuestStorage() {
		return mGuestStorage;
	}
	public void setmGuestStorage(String storage) {
		this.mGuestStorage = storage;
	}
	public String getmGuestNetWork() {
		return mGuestNetWork;
	}
	public void setmGuestNetWork(String netWork) {
		this.mGuestNetWork = netWork;
	}
	public String getmGuestName() {
		return mGuestName;
	}
	public void setmGuestName(String name) {
		this.mGuestName = name;
	}
	public String getmGuestMac() {
		return mGuestMac;
	}
	public void setmGuestMac(String mac) {
		this.mGuestMac = mac;
	}
	public String getmGuestIP() {
		return mGuestIP;
	}
	public void setmGuestIP(String ip) {
		this.mGuestIP = ip;
	}
	public String getmGuestState() {
		return mGuestState;
	}
	public void setmGuestState(String mGuestState) {
		this.mGuestState = mGuestState;
	}
	public String getmGuestOnline() {
		return mGuestOnline;
	}
	public void setmGuestOnline(String mGuestOnline) {
		this.mGuestOnline = mGuestOnline;
	}
	
	


}
