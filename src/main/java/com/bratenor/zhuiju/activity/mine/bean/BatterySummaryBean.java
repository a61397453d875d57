/*
 * Serializable summary of a battery state: a percent, a charge flag and four further int flags,
 * set through the six-argument constructor or through setters after the no-arg one. It repeats the
 * FLAG_CHARGE_* values of BatteryDetailBean as its own constants.
 */
package com.bratenor.zhuiju.activity.mine.bean;

import java.io.Serializable;

public class BatterySummaryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	// Information on the system’s battery in the device

	public static final int FLAG_CHARGE_NO = 0;
	/**
	 * Only chargeFlag has named values; fullCharge, higTempFlag, lowChargeFlag and lowVoltageFlag
	 * are ints with no constants or checks.
	 */
	public static final int FLAG_CHARGE_YES = 1;
	public static final int FLAG_CHARGE_UNKONW = -1;

	private int percent;
	private int chargeFlag;
	private int fullCharge;
	private int higTempFlag;
	private int lowChargeFlag;
	private int lowVoltageFlag;

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getChargeFlag() {
		return chargeFlag;
	}

	public void setChargeFlag(int chargeFlag) {
		this.chargeFlag = chargeFlag;
	}

	public int getFullCharge() {
		return fullCharge;
	}

	public void setFullCharge(int fullCharge) {
		this.fullCharge = fullCharge;
	}

	public int getHigTempFlag() {
		return higTempFlag;
	}

	public void setHigTempFlag(int higTempFlag) {
		this.higTempFlag = higTempFlag;
	}

	public int getLowChargeFlag() {
		return lowChargeFlag;
	}

	public void setLowChargeFlag(int lowChargeFlag) {
		this.lowChargeFlag = lowChargeFlag;
	}

	public int getLowVoltageFlag() {
		return lowVoltageFlag;
	}

	public void setLowVoltageFlag(int lowVoltageFlag) {
		this.lowVoltageFlag = lowVoltageFlag;
	}

	@Override
	public String toString() {
		return "BatterySummaryBean [percent=" + percent + ", chargeFlag="
				+ chargeFlag + ", fullCharge=" + fullCharge + ", higTempFlag="
				+ higTempFlag + ", lowChargeFlag=" + lowChargeFlag
				+ ", lowVoltageFlag=" + lowVoltageFlag + "]";
	}

	/**
	 * Six ints in a fixed order; swapping two flags still compiles, so match callers to this
	 * order.
	 */
	public BatterySummaryBean(int percent, int chargeFlag, int fullCharge,
			int higTempFlag, int lowChargeFlag, int lowVoltageFlag) {
		super();
		this.percent = percent;
		this.chargeFlag = chargeFlag;
		this.fullCharge = fullCharge;
		this.higTempFlag = higTempFlag;
		this.lowChargeFlag = lowChargeFlag;
		this.lowVoltageFlag = lowVoltageFlag;
	}

	/**
	 * Every field stays 0, so chargeFlag equals FLAG_CHARGE_NO until it is set.
	 */
	public BatterySummaryBean() {
	}
}
