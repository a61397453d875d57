package com.bratenor.zhuiju.activity.mine.bean;

import java.io.Serializable;

public class ProblemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PROBLEM_HOME_SHARE = "DLNA电视看剧";
	/**
	 * Most pages sit in the help folder; the add-page entry uses problem, and the iPad, TV and
	 * computer entries use multi_screen.
	 */
	public static final String URL_PROBLEM_HOME_SHARE = "file:///android_asset/help/dlna.html";

	public static final String PROBLEM_MULTI_SCREEN_SHARE = "多屏看剧";
	public static final String URL_PROBLEM_MULTI_SCREEN_SHARE = "file:///android_asset/help/duopinggongxiang.html";
	
	public static final String PROBLEM_DOWNLOAD_FAIL = "剧集下载失败";
	public static final String URL_PROBLEM_DOWNLOAD_FAIL = "file:///android_asset/help/xiazaishibai.html";

	public static final String PROBLEM_FOLLOW_PLAY_FAIL = "追剧不成功";
	public static final String URL_PROBLEM_FOLLOW_PLAY_FAIL = "file:///android_asset/help/zhuijushibai.html";
	
	public static final String PROBLEM_GUEST_MODEL = "多人共享";
	public static final String URL_PROBLEM_GUEST_MODEL = "file:///android_asset/help/fangkemoshi.html";

	public static final String PROBLEM_UCONFIG_INTERNET = "无法配置互联网";
	public static final String URL_PROBLEM_UCONFIG_INTERNET = "file:///android_asset/help/wufalianjie.html";
	
	public static final String PROBLEM_ADD_NOT_LOAD = "点击 “+” 无法加载页面";
	public static final String URL_PROBLEM_ADD_NOT_LOAD = "file:///android_asset/problem/wufajiazai.html";
	
	public static final String PROBLEM_UPGRADE_FAIL = "设备升级失败";
	public static final String URL_PROBLEM_UPGRADE_FAIL = "file:///android_asset/help/shengjishibai.html";
	
	public static final String PROBLEM_IPAD = "iPad怎么看";
	/**
	 * The URL names here say SMART_PAD, SMART_TV and SMART_PC while the name constants say IPAD,
	 * TV and COMPUTER; match them by their position, not by name.
	 */
	public static final String URL_PROBLEM_SMART_PAD = "file:///android_asset/multi_screen/ipad.html";

	public static final String PROBLEM_TV = "电视怎么看";
	public static final String URL_PROBLEM_SMART_TV = "file:///android_asset/multi_screen/tv.html";
	
	public static final String PROBLEM_COMPUTER = "电脑怎么看";
	public static final String URL_PROBLEM_SMART_PC = "file:///android_asset/multi_screen/pc.html";

//app无法连接到设备
	public static final String PROBLEM_CANNOT_CONNECT = "APP无法连接设备";
	public static final String URL_PROBLEM_CANNOT_CONNECT = "file:///android_asset/help/appwufalianjie.html";
	
	private int index;
	private String name;
	private int drawableId;
	/**
	 * url is any string; the constants above are file: URLs for assets bundled with the app.
	 */
	private String url;
	/**
	 * type has no named values in this class.
	 */
	private int type;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// type is not part of this text, so two entries differing only in type print the same.
		return "ProblemBean [index=" + index + ", name=" + name
				+ ", drawableId=" + drawableId + ", url=" + url + "]";
	}

	public ProblemBean(int index, String name, int drawableId, String url,
			int type) {
		super();
		this.index = index;
		this.name = name;
		this.drawableId = drawableId;
		this.url = url;
		this.type = type;
	}

	/**
	 * Leaves type at 0; use the five-argument form when type matters.
	 */
	public ProblemBean(int index, String name, int drawableId, String url) {
		super();
		this.index = index;
		this.name = name;
		this.drawableId = drawableId;
		this.url = url;
	}

}
