/*
 * Tracks the router's overall internet status as int codes from the constants declared here. It
 * records whether the router is online, which side is active (wired line or wireless relay), the
 * connection state of each side, the working mode and the line's dial type. calculateCurState
 * turns connection flags into one of the three NET_STATE codes. getWholeState merges the stored
 * line and relay states into one summary. Fields start at unknown router state, both sides off,
 * manual mode and automatic dial type.
 */
package com.bratenor.zhuiju.activity.mine.internet.bean;

import java.io.Serializable;

public class InternetStatusBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 网络获取方式
	 */
	public static final int TYPE_AUTO = 0;
	public static final int TYPE_PPOPE = 1;
	public static final int TYPE_STATIC_IP = 2;

	/**
	 * 中继和线路的状态
	 */
	public static final int NET_STATE_LINE_OFF = 0;
	public static final int NET_STATE_NO_CONNECT = 1;
	public static final int NET_STATE_HAS_CONNECT = 2;

	/**
	 * 工作模式
	 */
	public static final int PATTERN_MANUAL = 0;
	public static final int PATTERN_SMART = 1;

	/**
	 * 当前路由器的状态
	 */
	public static final int ROUTER_STATE_UNKNOWN = -1;
	public static final int ROUTER_STATE_LINE = 0;
	public static final int ROUTER_STATE_RELAY = 1;

	private boolean isInternetConnected = false;
	private int curRouterState = ROUTER_STATE_UNKNOWN; // 当前路由器的工作状态，线路or中继
	private int curLineState = NET_STATE_LINE_OFF; // 当前线路上的状态
	private int curRelayState = NET_STATE_LINE_OFF; // 当前中继端的状态
	private int curPattern = PATTERN_MANUAL; // 当前模式
	private int curProtoType = TYPE_AUTO; // 当前线路的拨号类型

	public boolean isInternetConnected() {
		return isInternetConnected;
	}

	public void setInternetConnected(boolean isInternetConnected) {
		this.isInternetConnected = isInternetConnected;
	}

	public int getCurRouterState() {
		return curRouterState;
	}

	public void setCurRouterState(int curRouterState) {
		this.curRouterState = curRouterState;
	}

	public int getCurLineState() {
		return curLineState;
	}

	public void setCurLineState(int curLineState) {
		this.curLineState = curLineState;
	}

	public int getCurRelayState() {
		return curRelayState;
	}

	public void setCurRelayState(int curRelayState) {
		this.curRelayState = curRelayState;
	}

	public int getCurPattern() {
		return curPattern;
	}

	public void setCurPattern(int curPattern) {
		this.curPattern = curPattern;
	}

	public int getCurProtoType() {
		return curProtoType;
	}

	public void setCurProtoType(int curProtoType) {
		this.curProtoType = curProtoType;
	}

	@Override
	public String toString() {
		return "InternetStatusBean [isInternetConnected=" + isInternetConnected
				+ ", curRouterState=" + curRouterState + ", curLineState="
				+ curLineState + ", curRelayState=" + curRelayState
				+ ", curPattern=" + curPattern + ", curProtoType="
				+ curProtoType + "]";
	}

	/**
	 * A physical connection outranks the logical flag. A true isPhysicConnected gives
	 * NET_STATE_HAS_CONNECT (2) whatever else is passed; otherwise isLogic chooses between
	 * NO_CONNECT (1) and LINE_OFF (0).
	 */
	public int calculateCurState(boolean isPhysicConnected, boolean isLogic,
			boolean isNoCable) {
		if (isPhysicConnected) {
			return NET_STATE_HAS_CONNECT;
		} else {
			if (isLogic) {
				return NET_STATE_NO_CONNECT;
			} else {
				return NET_STATE_LINE_OFF;
			}
		}
	}

	public int getWholeState() {
		int state = NET_STATE_LINE_OFF;
		if (NET_STATE_HAS_CONNECT == curLineState
				|| NET_STATE_HAS_CONNECT == curRelayState) {
			state = NET_STATE_HAS_CONNECT;
		} else if (NET_STATE_NO_CONNECT == curLineState
				|| NET_STATE_NO_CONNECT == curRelayState) {
			state = NET_STATE_NO_CONNECT;
		}
		return state;
	}

}
