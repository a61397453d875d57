/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (talks to the WeChat app on the
 * device), with only the members this app calls. See WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public interface IWXAPI {

	/** Registers the app id with WeChat; false if that could not be done. */
	boolean registerApp(String appId);

	/** Hands a request to WeChat; false if it was not sent. */
	boolean sendReq(SendAuth.Req req);
}
