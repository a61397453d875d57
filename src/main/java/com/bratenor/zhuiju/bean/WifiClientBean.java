/*
 * Describes a client device on the Wi-Fi network by MAC, name, and storage and network access
 * states. equals and hashCode compare all four fields, so two beans with the same values act as
 * one key in sets and maps. Two public static counters hold class-wide pending and approved
 * counts.
 */
package com.bratenor.zhuiju.bean;

import java.io.Serializable;

/**
 * 客户端bean类
 */

public class WifiClientBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mac;
	private String name;
	/**
	 * The "OFF" defaults apply only until the constructor runs; the only constructor then
	 * overwrites them with its arguments, even with null.
	 */
	private String storage = "OFF";
	private String network = "OFF";

	/**
	 * Static and public, so one pair of counts is shared by every instance and every caller. They
	 * take no part in equals, hashCode or Java serialization.
	 */
	public static int pendingcnt = 0;
	public static int approvedcnt = 0;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public WifiClientBean(String mac, String name, String storage,
			String network) {
		this.mac = mac;
		this.name = name;
		this.storage = storage;
		this.network = network;
	}

	/**
	 * Folds the four fields with the usual multiplier 31 and treats null as 0, which matches
	 * equals. Changing any field after the bean is placed in a HashSet or HashMap leaves it in the
	 * wrong bucket.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mac == null) ? 0 : mac.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((network == null) ? 0 : network.hashCode());
		result = prime * result + ((storage == null) ? 0 : storage.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The getClass comparison means an instance of a subclass never equals a plain
		// WifiClientBean, even with identical fields.
		if (getClass() != obj.getClass())
			return false;
		WifiClientBean other = (WifiClientBean) obj;
		if (mac == null) {
			if (other.mac != null)
				return false;
		} else if (!mac.equals(other.mac))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (network == null) {
			if (other.network != null)
				return false;
		} else if (!network.equals(other.network))
			return false;
		if (storage == null) {
			if (other.storage != null)
				return false;
		} else if (!storage.equals(other.storage))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "WifiClientBean [mac=" + mac + ", name=" + name + ", storage="
				+ storage + ", network=" + network + "]";
	}

}
