/*
 * Stores the wired and relay connection states plus the relay SSID, and combines the two states
 * into one overall value. Both states use the STATE_ constants. getWholdState maps them onto the
 * WHOLE_STATE_ constants, and a connected state on either side takes priority over a not-connected
 * one.
 */
package com.bratenor.zhuiju.activity.mine.detection.bean;

import java.io.Serializable;

/**
 * @Description: 总体状态IDs
 */
public class WholeStateBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 相应状态
	 */
	//上网状态
	/**
	 * 未检测状态
	 */
	public static final int STATE_NO_INTER = 0;
	/**
	 * 开启上网状态
	 */
	public static final int STATE_GO_OFF = 1;
	/**
	 * 未上网状态
	 */
	public static final int STATE_NO_CONNECT = 2;
	/**
	 * 已连接状态
	 */
	public static final int STATE_HAS_CONNET = 3;
	
	
	/**
	 * 总体状态：无连接状态
	 */
	public static final int WHOLE_STATE_NO_CONNECT = 0;
	/**
	 * 总体状态：有问题状态
	 */
	public static final int WHOLE_STATE_EXCEPTION = 1;
	/**
	 * 总体状态：已连接状态
	 */
	public static final int WHOLE_STATE_HAS_CONNCECT = 2;

	//有线连接状态
	private int lineState = 0;
	//中继状态
	private int relayState = 0;
	//中继连接的ssid
	private String relaySsid;
	

	public int getLineState() {
		return lineState;
	}

	public void setLineState(int lineState) {
		this.lineState = lineState;
	}

	public int getRelayState() {
		return relayState;
	}

	public void setRelayState(int relayState) {
		this.relayState = relayState;
	}

	public String getRelaySsid() {
		return relaySsid;
	}

	public void setRelaySsid(String relaySsid) {
		this.relaySsid = relaySsid;
	}
	
	

	@Override
	public String toString() {
		return "WholeStateBean [lineState=" + lineState + ", relayState="
				+ relayState + ", relaySsid=" + relaySsid + "]";
	}

	public WholeStateBean(int lineState, int relayState, String relaySsid) {
		this.lineState = lineState;
		this.relayState = relayState;
		this.relaySsid = relaySsid;
	}

	/**
	 * Leaves both states at 0, which equals STATE_NO_INTER, and the SSID null, so getWholdState
	 * returns WHOLE_STATE_NO_CONNECT.
	 */
	public WholeStateBean() {

	}

	/**
	 * 初始化各个字段
	 * @param lineState
	 * @param relayState
	 * @param relaySsid
	 */
	public void initFields(int lineState, int relayState, String relaySsid) {
		// Overwrites all three fields in place with the same assignments as the three-argument
		// constructor.
		this.lineState = lineState;
		this.relayState = relayState;
		this.relaySsid = relaySsid;
	}
	
	/**
	 * 得到上网的总体状态，
	 * @return {@link #WHOLE_STATE_NO_CONNECT},{@link #WHOLE_STATE_EXCEPTION},{@link #WHOLE_STATE_HAS_CONNCECT}
	 */
	public int getWholdState() {
		int wholeState = WHOLE_STATE_NO_CONNECT;
		int lineState = getLineState();
		int relayState = getRelayState();
		
		if ((STATE_HAS_CONNET == lineState) || (STATE_HAS_CONNET == relayState)) {
			wholeState = WHOLE_STATE_HAS_CONNCECT;
		} else if ((STATE_NO_CONNECT == lineState) || (STATE_NO_CONNECT == relayState)) {
			wholeState = WHOLE_STATE_EXCEPTION;
		} else {
			wholeState = WHOLE_STATE_NO_CONNECT;
		}
		
		return wholeState;
	}
}
