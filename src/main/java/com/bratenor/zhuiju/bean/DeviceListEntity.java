/*
 * Declares the xUtils entity for the table "devicelist", with fields for a device's MAC, name and
 * numeric type.
 */
package com.bratenor.zhuiju.bean;

import android.annotation.SuppressLint;

import com.lidroid.xutils.db.annotation.Table;

@Table(name="devicelist")
@SuppressLint("ParcelCreator")
public class DeviceListEntity{
	private String mac;
	private String deviceName;
	private int deviceType;
	
	public DeviceListEntity() {
		super();
	}
	
}
