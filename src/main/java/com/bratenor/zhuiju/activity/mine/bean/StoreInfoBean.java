/*
 * Carries one storage entry between components as a Parcelable. The parcel constructor reads the
 * fields back in the order writeToParcel writes them: six strings, then the used percentage.
 * getStatus, getFree and getTotal return state, available and size under other names, and
 * getFreePercent is derived from usedSpace.
 */
package com.bratenor.zhuiju.activity.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One storage entry of the box (sys_storage_get_info): type ("sd"...), name, state ("ok",
 * "no sd card", "no format"...), size, used and available as the box writes them (e.g. "1.5G"),
 * and the used percentage (rates).
 */
public class StoreInfoBean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new StoreInfoCreator();

	private String type;
	private String name;
	private String state;
	private String size;
	private String used;
	private String available;
	/** 已用百分比 */
	private int usedSpace;

	public StoreInfoBean() {
	}

	/**
	 * The reads must follow the exact order of writeToParcel; swapping two reads would quietly mix
	 * up fields such as size and used.
	 */
	public StoreInfoBean(Parcel in) {
		type = in.readString();
		name = in.readString();
		state = in.readString();
		size = in.readString();
		used = in.readString();
		available = in.readString();
		usedSpace = in.readInt();
	}

	public StoreInfoBean(String type, String name, String state, String size, String used, String available,
			int usedSpace) {
		this.type = type;
		this.name = name;
		this.state = state;
		this.size = size;
		this.used = used;
		this.available = available;
		this.usedSpace = usedSpace;
	}

	public String getType() {
		return type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * 存储状态，同 state
	 */
	public String getStatus() {
		return state;
	}

	/** 剩余空间 */
	public String getFree() {
		return available;
	}

	/** 剩余百分比 */
	public int getFreePercent() {
		// Treats usedSpace as a whole percent: usedSpace 35 gives 65. No bounds are checked, so a
		// value above 100 gives a negative result.
		return 100 - usedSpace;
	}

	/** 总空间 */
	public String getTotal() {
		return size;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(name);
		dest.writeString(state);
		dest.writeString(size);
		dest.writeString(used);
		dest.writeString(available);
		dest.writeInt(usedSpace);
	}

	@Override
	public String toString() {
		return "StoreInfoBean [type=" + type + ", name=" + name + ", state=" + state + ", size=" + size + ", used="
				+ used + ", available=" + available + ", usedSpace=" + usedSpace + "]";
	}
}
