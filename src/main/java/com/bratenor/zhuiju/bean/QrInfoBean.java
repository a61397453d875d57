/*
 * Carries a name and an image address and can be passed through a Parcel. The name can be changed
 * later, but the address is only set at construction.
 */
package com.bratenor.zhuiju.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群二维码信息：名称（QR_name / file_name）和图片地址（QR_url，或上传前的本地路径）。
 */
public class QrInfoBean implements Parcelable {

	/**
	 * Android looks up a static field with exactly this name to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new QrInfoBeanCreator();

	private String name;
	private String qrurl;

	public QrInfoBean(String name, String qrurl) {
		this.name = name;
		this.qrurl = qrurl;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	public QrInfoBean(Parcel in) {
		this.name = in.readString();
		this.qrurl = in.readString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQrurl() {
		return qrurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes name before qrurl. Swapping the order on one side only would swap the two values
		// on the other side.
		dest.writeString(name);
		dest.writeString(qrurl);
	}

	@Override
	public String toString() {
		return "QrInfoBean [name=" + name + ", qrurl=" + qrurl + "]";
	}
}
