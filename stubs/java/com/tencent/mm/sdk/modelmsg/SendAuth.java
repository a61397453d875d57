/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth: the sign-in request that
 * IWXAPI.sendReq hands to WeChat, with the fields this app sets.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendAuth {

	public static class Req {
		/** Permissions asked for, e.g. "snsapi_userinfo". */
		public String scope;
		/** Echoed back by WeChat with the answer. */
		public String state;
		/** Identifies the request. */
		public String transaction;
	}
}
