/*
 * Describes one APK download: URL, file name, save path, progress, length, state, type and two
 * flags, plus three runtime-only references. It has a no-argument constructor and accessors only.
 * The id comes from BaseEntity.
 */
package com.bratenor.zhuiju.bean;

import android.os.Handler;

import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * APK 下载任务，存于数据库（ApkDownloadManager）；下载句柄、消息 Handler 和应用信息只在运行时有效，
 * 不入库（appId 记录所属应用）。
 */
public class APKDownloadInfo extends BaseEntity {

	/**
	 * The xUtils handle of the running download. Being transient, it is not restored when a record
	 * is read back.
	 */
	@Transient
	private HttpHandler<File> handler;
	@Transient
	private Handler handler_msg;
	@Transient
	private AppInfoEntity appInfoEntity;

	private int appId;
	/**
	 * state, fileName and fileLength have setters but no getters in this class. Here they are read
	 * back only through toString.
	 */
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	private long progress;
	private long fileLength;
	private int typeDown;
	private boolean autoResume;
	private boolean autoRename;

	/**
	 * Gives the database layer a way to create empty records before it fills their fields.
	 */
	public APKDownloadInfo() {
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public AppInfoEntity getAppInfoEntity() {
		return appInfoEntity;
	}

	public void setAppInfoEntity(AppInfoEntity appInfoEntity) {
		this.appInfoEntity = appInfoEntity;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public Handler getHandler_msg() {
		return handler_msg;
	}

	public void setHandler_msg(Handler handler_msg) {
		this.handler_msg = handler_msg;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public int getTypeDown() {
		return typeDown;
	}

	public void setTypeDown(int typeDown) {
		this.typeDown = typeDown;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	/**
	 * Prints the id and the stored fields. The three transient references are left out.
	 */
	@Override
	public String toString() {
		return "APKDownloadInfo [id=" + getId() + ", appId=" + appId + ", state=" + state
				+ ", downloadUrl=" + downloadUrl + ", fileName=" + fileName + ", fileSavePath="
				+ fileSavePath + ", progress=" + progress + ", fileLength=" + fileLength
				+ ", typeDown=" + typeDown + ", autoResume=" + autoResume + ", autoRename="
				+ autoRename + "]";
	}
}
