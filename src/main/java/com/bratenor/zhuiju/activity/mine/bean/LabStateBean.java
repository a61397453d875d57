/*
 * Serializable record of a module's state and its display text, keyed by one of the MODULE_*
 * strings. The two constructors fill different fields: one sets module and state, the other
 * module, title and description, so the fields each one leaves out stay null or 0.
 */
package com.bratenor.zhuiju.activity.mine.bean;

import java.io.Serializable;

public class LabStateBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static final String MODULE_DLNA = "dlna";
	/**
	 * Interface names grouped under the dlna module; no field in this class holds them.
	 */
	public static final String DLNA_INTERFACE_WAN = "wan";
	public static final String DLNA_INTERFACE_WWAN = "wwan";
	public static final String DLNA_INTERFACE_LAN = "lan";
	
	public static final String MODULE_GOOUT = "goout";
	public static final String MODULE_WIFI_BW = "wifi_bw";
	public static final String MODULE_ALL = "all";

	public static final int STATE_OFF = 0;
	/**
	 * state is a plain int, so values other than STATE_OFF and STATE_ON are kept as given; when
	 * not set it is 0, which equals STATE_OFF.
	 */
	public static final int STATE_ON = 1;
		
	private String module;
	private int state;
	private String title;
	private String description;
	private boolean uiShow;
	public boolean isUiShow() {
		return uiShow;
	}
	public void setUiShow(boolean uiShow) {
		this.uiShow = uiShow;
	}
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public LabStateBean(String module, int state) {
		super();
		this.module = module;
		this.state = state;
	}
	public LabStateBean(String module, String title, String description) {
		super();
		this.module = module;
		this.title = title;
		this.description = description;
	}
	public LabStateBean() {
	}
	@Override
	public String toString() {
		return "LabStateBean [module=" + module + ", state=" + state
				+ ", title=" + title + ", description=" + description + "]";
	}
}
