/*
 * Holds six strings describing the system. It is built either from values or from a Parcel and can
 * travel through a Parcel or Java serialization. Only the product has a getter; the other five
 * appear only in toString.
 */
package com.bratenor.zhuiju.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 盒子系统信息（sys_get_sysinfo 的 data）：distrib_id、distrib_name、distrib_release、
 * distrib_revision、distrib_product、distrib_hwvision。
 */
public class SysInfoBean implements Serializable, Parcelable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after the class is recompiled, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Android finds this field by its name when it rebuilds the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new SysInfoBeanCreator();

	private String distribId;
	private String distribName;
	private String distribRelease;
	private String distribRevision;
	private String distribProduct;
	private String hwVersion;

	public SysInfoBean(String distribId, String distribName, String distribRelease,
			String distribRevision, String distribProduct, String hwVersion) {
		this.distribId = distribId;
		this.distribName = distribName;
		this.distribRelease = distribRelease;
		this.distribRevision = distribRevision;
		this.distribProduct = distribProduct;
		this.hwVersion = hwVersion;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public SysInfoBean(Parcel in) {
		this.distribId = in.readString();
		this.distribName = in.readString();
		this.distribRelease = in.readString();
		this.distribRevision = in.readString();
		this.distribProduct = in.readString();
		this.hwVersion = in.readString();
	}

	/** 产品型号，如 Z1、Z2 */
	public String getProduct() {
		return distribProduct;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These six writes follow the order the Parcel constructor reads. A new field must go at
		// the same position on both sides, or later values shift into the wrong fields.
		dest.writeString(distribId);
		dest.writeString(distribName);
		dest.writeString(distribRelease);
		dest.writeString(distribRevision);
		dest.writeString(distribProduct);
		dest.writeString(hwVersion);
	}

	@Override
	public String toString() {
		return "SysInfoBean [distribId=" + distribId + ", distribName=" + distribName
				+ ", distribRelease=" + distribRelease + ", distribRevision=" + distribRevision
				+ ", distribProduct=" + distribProduct + ", hwVersion=" + hwVersion + "]";
	}
}
