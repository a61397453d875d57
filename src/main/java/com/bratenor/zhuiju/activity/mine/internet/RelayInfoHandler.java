package com.bratenor.zhuiju.activity.mine.internet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.activity.mine.internet.bean.RelayInfoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class RelayInfoHandler extends Handler {
	final RelayConfigActivity activity;
	RelayInfoHandler(RelayConfigActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.d(RelayConfigActivity.TAG,
				getClass().getSimpleName() + "->msg.what" + msg.what);
		switch (msg.what) {
			case 0:
				RelayInfoBean relayInfo = (RelayInfoBean) msg.obj;
				if(relayInfo!=null){
					String sta_ipAddress = relayInfo.getIpAddres();
					// Assumes a non-null address. An IP without '.' means no address yet,
					// so there is nothing to compare.
					if(sta_ipAddress.lastIndexOf(".")<0){
						break;
					}
					String sta_IpLast3 = sta_ipAddress.substring(0,sta_ipAddress.lastIndexOf("."));

					String routerUrl = MyApp.routerBaseUrl;
					String ip_ipLast3 = routerUrl.substring(0,routerUrl.lastIndexOf(".")).replace("http://","");

					Log.d(RelayConfigActivity.TAG,"ip 3part:"+sta_IpLast3);
					Log.d(RelayConfigActivity.TAG,"mineIp 3part:"+ip_ipLast3);

					if(sta_IpLast3.equalsIgnoreCase(ip_ipLast3)){
						ToastUtil.showLong("网络段冲突，请切换路由器或者修改路由器的网络段");
					}
				}
				break;
			case 1:
				Log.d(RelayConfigActivity.TAG,
						"获取wan sta 信息失败");
				break;
		}

	}
}
