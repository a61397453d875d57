/*
 * Turns the result codes posted by the relay HTTP callbacks into updates of RelayConfigActivity's
 * shared state: wifiList, its adapter, pendingSsid and the header. Code 1000 means a current relay
 * connection was reported. That network leaves the list, goes into the header, and a WAN status
 * fetch follows. Code 6000 carries a freshly scanned list, which replaces wifiList before station
 * status is requested. Code 1001 repeats that status request. Codes 3000, 2000 and 7000 end
 * loading: 3000 also shows a no-internet result, and 7000 passes false instead of true.
 */
package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.activity.global.WanStatusFetcher;
import com.bratenor.zhuiju.bean.WifiBean;

import java.util.List;

class RelayConfigMessageHandler extends Handler{
		final RelayConfigActivity activity;
		RelayConfigMessageHandler(RelayConfigActivity activity){
			this.activity =activity;
		}

		@Override
		public void handleMessage(Message msg) {
			
			Log.d(RelayConfigActivity.TAG, "msg.what = "+msg.what);
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				try {
					// msg.obj must be the WifiBean built from the status reply. Any exception is
					// swallowed so that onWifiListLoaded still runs below.
					removeWifiFromList((WifiBean) msg.obj, activity.scanCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.onWifiListLoaded(true);
				new WanStatusFetcher().fetchWanStatus(activity, activity.refreshHandler);
				break;
			case 6000:
				// The same list object is emptied and refilled rather than replaced. The unchecked
				// cast expects the List<WifiBean> posted by RelayWifisCallback.
				activity.wifiList.clear();
				activity.wifiList
				.addAll((List<WifiBean>) msg.obj);

				if(activity.wifiListAdapter!=null){
					activity.wifiListAdapter.notifyDataSetChanged();	
				}
				
				// arg1 carries the callback's refreshFlag, where 1 means true.
				activity.requestStaStatus(msg.arg1 == 1);
				activity.scrollView.smoothScrollTo(0, 0);
				
				break;
			case 3000:
				activity.progressHelper.showResult(false, "盒子未连接到互联网");
				activity.onWifiListLoaded(true);
				break;
			case 7000:
				activity.onWifiListLoaded(false);
				break;
			case 2000:
				activity.onWifiListLoaded(true);
				break;
			case 1001:
				// Posted by RelayConfigPullCallback as a delayed retry, with the original
				// refreshFlag kept in arg1.
				boolean refreshFlag =msg.arg1== 1;
				activity.requestStaStatus(refreshFlag);
				break;
			default:
				break;
			}
		}

	private void markLastWifiUnsaved(WifiBean bean){
		if(bean.getSsid().equals(activity.pendingSsid)){
			String pendingSsid = bean.getSsid();
			for(WifiBean wifi:activity.wifiList){
				if(wifi.getSsid()!=null && wifi.getSsid().equals(pendingSsid)){
					wifi.setPwd("none");
					wifi.setSaved(false);
					break;
				}
			}
		}
	}

	/**
	 * Moves the connected network out of the list and into the header. If wifi's SSID equals
	 * pendingSsid, pendingSsid is cleared. The first list entry with the same SSID has its signal,
	 * charset, encryption, channel and password copied onto wifi and is then removed. If no entry
	 * matches, foundWifi stays null and wifi keeps the values from the status reply.
	 */
	private void removeWifiFromList(WifiBean wifi, int scanCount) {
		String targetWifiSsid = wifi.getSsid();
		if (targetWifiSsid.equals(activity.pendingSsid)) {
			activity.pendingSsid = "";
		}

		WifiBean foundWifi = null;

		for (WifiBean tmpWifi : activity.wifiList) {
			String ssid = tmpWifi.getSsid();
			Log.d(RelayConfigActivity.TAG, "ssid:" + ssid);
			if (targetWifiSsid.equals(ssid)) {
				foundWifi = tmpWifi;
				wifi.setSsid(foundWifi.getSsid());
				wifi.setSignal(foundWifi.getSignal());
				wifi.setCharset(foundWifi.getCharset());
				wifi.setEncryption(foundWifi.getEncryption());
				wifi.setChannel(foundWifi.getChannel());
				wifi.setPwd(foundWifi.getPwd());
				break;
			}
		}
		activity.wifiList.remove(foundWifi);

		if (activity.wifiListAdapter != null) {
			activity.wifiListAdapter.notifyDataSetChanged();
		}
		
		activity.updateHeader(wifi);
	}
	}
