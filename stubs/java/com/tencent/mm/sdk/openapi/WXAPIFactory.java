/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. No WeChat app is present
 * for the stand-in to talk to, so the IWXAPI it makes answers false to registerApp and sendReq.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	/**
	 * Arguments ignored, unlike the WeChat SDK.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWeChatApi();
	}

	private static class NoWeChatApi implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public boolean sendReq(SendAuth.Req req) {
			return false;
		}
	}
}
