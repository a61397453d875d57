/*
 * Each method reads or drives the single WifiManager fetched when getInstance first runs, and
 * getInstance reads AppHelper's stored Context at that moment, so AppHelper.init must have run.
 * Connecting takes two steps: CreateWifiInfo builds a quoted configuration, then addNetWork
 * replaces any saved entry with that SSID before enabling it. Addresses from WifiManager arrive as
 * ints with the first octet in the low byte, which intToIp unpacks.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * WifiManager 的封装（单例，用 AppHelper 保存的应用 Context）：开关、扫描、连接、当前连接信息，
 * 以及盒子地址（当前 Wi-Fi 的网关）。
 */
public class WifiFunction {

	/** CreateWifiInfo 的 type：1 开放网络，3 WPA/WPA2 */
	private static final int TYPE_WPA = 3;

	private static WifiFunction instance;

	private final WifiManager wifiManager;

	private WifiFunction(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * synchronized keeps two threads from creating separate instances on first use.
	 */
	public static synchronized WifiFunction getInstance() {
		if (instance == null) {
			instance = new WifiFunction(AppHelper.getInstance().getContext());
		}
		return instance;
	}

	public boolean isWifiEnable() {
		return wifiManager.isWifiEnabled();
	}

	/** WifiManager.WIFI_STATE_* */
	public int checkState() {
		return wifiManager.getWifiState();
	}

	public void openWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public void startScan() {
		wifiManager.startScan();
	}

	public List<ScanResult> getScanWifiList() {
		return wifiManager.getScanResults();
	}

	public WifiInfo getMeWifiInfo() {
		return wifiManager.getConnectionInfo();
	}

	/** 当前连接信息的文字描述（用于日志） */
	public String getWifiInfo() {
		return String.valueOf(wifiManager.getConnectionInfo());
	}

	/** 当前连接的 SSID，去掉系统加的引号；没有连接信息时为 "" */
	public String getSSID() {
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info == null || info.getSSID() == null) {
			return "";
		}
		String ssid = info.getSSID();
		// The system reports a named SSID wrapped in quotes, so "Home" becomes Home; the length
		// check keeps a lone quote character from reaching substring(1, 0).
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/** 本机在当前 Wi-Fi 中的 IP（int，低字节在前） */
	public int getIpAddress() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? 0 : info.getIpAddress();
	}

	/** 当前 Wi-Fi 的网关地址，点分形式 */
	public String getGatwayIp() {
		DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
		// With no DHCP info the gateway is taken as 0, which intToIp turns into 0.0.0.0.
		return intToIp(dhcpInfo == null ? 0 : dhcpInfo.gateway);
	}

	/** 盒子地址：当前 Wi-Fi 的网关，形如 http://192.168.144.1:80/（与 MyApp.routerBaseUrl 同形） */
	public String getDeviceAddressWithProtocol() {
		return "http://" + getGatwayIp() + ":80/";
	}

	/** WifiManager 给出的 int 地址（低字节在前）转点分形式 */
	public String intToIp(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * 生成连接配置。
	 *
	 * @param type 1 开放网络，3（TYPE_WPA）WPA/WPA2 密码
	 */
	public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects the SSID and passphrase in quotes when given as plain text.
		config.SSID = "\"" + ssid + "\"";
		if (type == TYPE_WPA) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return config;
	}

	/**
	 * 加入网络并连接。同名的已保存网络先删掉，以免旧密码的配置被选中。
	 *
	 * @return 是否成功加入并开始连接
	 */
	public boolean addNetWork(WifiConfiguration config) {
		List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
		if (configured != null) {
			for (WifiConfiguration existing : configured) {
				// Saved SSIDs are quoted too, so a config from CreateWifiInfo compares equal to
				// them directly.
				if (config.SSID.equals(existing.SSID)) {
					wifiManager.removeNetwork(existing.networkId);
				}
			}
		}
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns -1 on failure; enableNetwork with true also disables the other
		// networks so the device moves to this one.
		return netId != -1 && wifiManager.enableNetwork(netId, true);
	}

	/** 断开当前 Wi-Fi 连接，并停用该网络以免系统自动连回 */
	public void disConnectionWifi() {
		WifiInfo info = wifiManager.getConnectionInfo();
		if (info != null) {
			wifiManager.disableNetwork(info.getNetworkId());
		}
		wifiManager.disconnect();
	}
}
