/*
 * Serializable snapshot of nine integer battery values, filled either all at once by the
 * nine-argument constructor or one at a time through setters after the no-arg constructor. The
 * FLAG_CHARGE_* constants name the values meant for chargeFlag, and toString prints every field in
 * declaration order for logging.
 */
package com.bratenor.zhuiju.activity.mine.bean;

import java.io.Serializable;

public class BatteryDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	//	Information on the system’s battery in the device

	public static final int FLAG_CHARGE_NO = 0;
	/**
	 * chargeFlag is a plain int with no check, so values other than 0, 1 and -1 are stored as
	 * given.
	 */
	public static final int FLAG_CHARGE_YES = 1;
	public static final int FLAG_CHARGE_UNKONW = -1;	
	
	private int percent;
	private int voltage;
	private int current;
	private int chargeFlag;
	private int time2empty;
	private int time2full;
	private int temp;
	private int cycleCount;
	private int healthInfo;
	public int getPercent() {
		return percent;
	}
	public void setPercent(int percent) {
		this.percent = percent;
	}
	public int getVoltage() {
		return voltage;
	}
	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}
	public int getCurrent() {
		return current;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public int getChargeFlag() {
		return chargeFlag;
	}
	public void setChargeFlag(int chargeFlag) {
		this.chargeFlag = chargeFlag;
	}
	public int getTime2empty() {
		return time2empty;
	}
	public void setTime2empty(int time2empty) {
		this.time2empty = time2empty;
	}
	public int getTime2full() {
		return time2full;
	}
	public void setTime2full(int time2full) {
		this.time2full = time2full;
	}
	public int getTemp() {
		return temp;
	}
	public void setTemp(int temp) {
		this.temp = temp;
	}
	public int getCycleCount() {
		return cycleCount;
	}
	public void setCycleCount(int cycleCount) {
		this.cycleCount = cycleCount;
	}
	public int getHealthInfo() {
		return healthInfo;
	}
	public void setHealthInfo(int healthInfo) {
		this.healthInfo = healthInfo;
	}
	/**
	 * Arguments go straight into the fields of the same name; keep callers in step with this
	 * parameter order, since all nine are ints and a swap still compiles.
	 */
	public BatteryDetailBean(int percent, int voltage, int current,
			int chargeFlag, int time2empty, int time2full, int temp,
			int cycleCount, int healthInfo) {
		super();
		this.percent = percent;
		this.voltage = voltage;
		this.current = current;
		this.chargeFlag = chargeFlag;
		this.time2empty = time2empty;
		this.time2full = time2full;
		this.temp = temp;
		this.cycleCount = cycleCount;
		this.healthInfo = healthInfo;
	}
	/**
	 * Leaves every field at 0, so chargeFlag reads as FLAG_CHARGE_NO rather than
	 * FLAG_CHARGE_UNKONW until it is set.
	 */
	public BatteryDetailBean() {
		
	}
	@Override
	public String toString() {
		return "BatteryDetailBean [percent=" + percent + ", voltage=" + voltage
				+ ", current=" + current + ", chargeFlag=" + chargeFlag
				+ ", time2empty=" + time2empty + ", time2full=" + time2full
				+ ", temp=" + temp + ", cycleCount=" + cycleCount
				+ ", healthInfo=" + healthInfo + "]";
	}
}
