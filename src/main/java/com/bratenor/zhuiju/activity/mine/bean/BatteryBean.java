/*
 * Serializable battery reading with a percent, an int charge/discharge flag and a boolean charge
 * flag, each set through its setter.
 */
package com.bratenor.zhuiju.activity.mine.bean;

import java.io.Serializable;

public class BatteryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * No constructor is declared, so a new bean starts with this at 0, chargeFlag false and
	 * percent 0.
	 */
	private int chargeDischargeFlag;
	private boolean chargeFlag;
	private int percent;
	public int getChargeDischargeFlag() {
		return chargeDischargeFlag;
	}
	public void setChargeDischargeFlag(int chargeDischargeFlag) {
		this.chargeDischargeFlag = chargeDischargeFlag;
	}
	public boolean isChargeFlag() {
		return chargeFlag;
	}
	public void setChargeFlag(boolean chargeFlag) {
		this.chargeFlag = chargeFlag;
	}
	public int getPercent() {
		return percent;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
}
