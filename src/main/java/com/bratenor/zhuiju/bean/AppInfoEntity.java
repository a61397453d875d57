/*
 * Holds one app package entry (name, versions, size, download and icon URLs, package string, state
 * and type codes), mapped by xUtils DbUtils to the table "apklist". Fields marked @Column are
 * stored under the given column names. Fields marked @Transient (download info, drawable, bitmap,
 * isFirst) live only in memory and are unset on an entry read back from the table. Entries are
 * built through one of the two constructors or through the setters, and a row can also carry an
 * install marker and a flag next to the version data.
 */
package com.bratenor.zhuiju.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

@Table(name = "apklist")
public class AppInfoEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Column names need not match field names: "infos" is the SQL column for info, so raw queries
	 * and selectors must use the column name.
	 */
	@Column(column = "infos")
	private String info;
	/**
	 * Not persisted; attached at runtime through setDownloadInfo and null on a freshly constructed
	 * or loaded entry.
	 */
	@Transient
	private APKDownloadInfo downloadInfo;
	@Column(column = "newVersionName")
	private String newVersionName;
	@Column(column = "downloads")
	private String downloads;
	@Transient
	private Drawable drawable;
	@Column(column = "type")
	private int type;
	@Column(column = "size")
	private int size;
	@Column(column = "state_apk")
	private int state_apk;
	@Column(column = "versionCode")
	private int versionCode;
	@Column(column = "url")
	private String url;
	@Column(column = "name")
	private String name;
	@Transient
	private Bitmap bitmap;
	@Transient
	private boolean isFirst;
	@Column(column = "icon_url")
	private String icon_url;
	@Column(column = "pkgString")
	private String pkgString;
	@Column(column="versionName")
	private String versionName;
	/**
	 * Has a setter but no getter in this class, so inside it the value is visible only through the
	 * stored column and toString.
	 */
	@Column(column="hasInstall")
	private int hasInstall;
	@Column(column="flag")
	private int flag;

	public AppInfoEntity() {
	}

	/**
	 * Leaves info, flag, hasInstall, downloads and newVersionName at null or 0. Use the
	 * eleven-argument constructor when the entry needs an info text and a flag.
	 */
	public AppInfoEntity(String name, String versionName, int versionCode,
			int size, String url, String icon_url, int state_apk, int type,
			String pkgString) {
		super();
		this.name = name;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.size = size;
		this.url = url;
		this.icon_url = icon_url;
		this.state_apk = state_apk;
		this.type = type;
		this.pkgString = pkgString;
	}
	
	/**
	 * Same assignments as the nine-argument constructor plus info and flag. The int arguments
	 * state_apk and type sit next to each other, so swapping them still compiles.
	 */
	public AppInfoEntity(String info, String name,
			String versionName, int versionCode, int size, String url,
			String icon_url, int state_apk, int type,
			String pkgString,int flag) {
		super();
		this.info = info;
		this.name = name;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.size = size;
		this.url = url;
		this.icon_url = icon_url;
		this.state_apk = state_apk;
		this.type = type;
		this.pkgString = pkgString;
		this.flag=flag;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public APKDownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(APKDownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public String getNewVersionName() {
		return newVersionName;
	}

	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}

	public String getDownloads() {
		return downloads;
	}

	public void setDownloads(String downloads) {
		this.downloads = downloads;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getState_apk() {
		return state_apk;
	}

	public void setState_apk(int state_apk) {
		this.state_apk = state_apk;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * The pair follows is/set naming, so bean-property readers see a boolean property called
	 * "first".
	 */
	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	/**
	 * There is no setter for pkgString; in this class it is set only from the constructors' last
	 * String argument.
	 */
	public String getPkgString() {
		return pkgString;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setHasInstall(int hasInstall) {
		this.hasInstall = hasInstall;
	}
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Also prints the transient fields, so the output shows in-memory state and not only what the
	 * table stores.
	 */
	@Override
	public String toString() {
		return "AppInfoEntity [downloadInfo=" + downloadInfo + ", drawable="
				+ drawable + ", info=" + info + ", type=" + type + ", size="
				+ size + ", state_apk=" + state_apk + ", versionCode="
				+ versionCode + ", url=" + url + ", name=" + name + ", bitmap="
				+ bitmap + ", isFirst=" + isFirst + ", icon_url=" + icon_url
				+ ", pkgString=" + pkgString + ", versionName=" + versionName
				+ ", downloads=" + downloads + ", newVersionName="
				+ newVersionName + ", hasInstall=" + hasInstall + "]";
	}
	
}
