/*
 * Serializable holder for network settings, all kept as strings: IP, storage, network, welcome
 * text, need-approve flag, SSID and network status. Each field has a getm/setm pair that stores
 * and returns the value unchanged, with no parsing or validation, so callers must interpret the
 * string values themselves.
 */
package com.bratenor.zhuiju.activity.mine.share2.bean;

import java.io.Serializable;

public class NetWorkInfo implements Serializable {
	private String mIP;
	private String mStorage;
	private String mNetWork;
	private String mWelcome;
	private String mNeedapprove;
	private String mSsid;
	private String mNetWorkStatus;
	
	public String getmNetWorkStatus() {
		return mNetWorkStatus;
	}
	public void setmNetWorkStatus(String mNetWorkStatus) {
		this.mNetWorkStatus = mNetWorkStatus;
	}
	public String getmSsid() {
		return mSsid;
	}
	public void setmSsid(String ssid) {
		this.mSsid = ssid;
	}
	public String getmNeedapprove() {
		return mNeedapprove;
	}
	public void setmNeedapprove(String needapprove) {
		this.mNeedapprove = needapprove;
	}
	public String getmWelcome() {
		return mWelcome;
	}
	public void setmWelcome(String welcome) {
		this.mWelcome = welcome;
	}
	public String getmNetWork() {
		return mNetWork;
	}
	public void setmNetWork(String mNetWork) {
		this.mNetWork = mNetWork;
	}
	public String getmStorage() {
		return mStorage;
	}
	public void setmStorage(String storage) {
		this.mStorage = storage;
	}
	public String getmIP() {
		return mIP;
	}
	public void setmIP(String mIP) {
		this.mIP = mIP;
	}
	


}
