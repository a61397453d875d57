/*
 * Runs one guest-access command on its own thread for a GuestConfirmHandler. It packs storage,
 * network and operation into an "access" JSON object and adds it to the owner's shared
 * requestParams. It then submits them through RouterApi for the first pending guest's MAC and
 * clears the parameters.
 */
package com.bratenor.zhuiju.service.httpServer;

import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.net.RouterApi;

import org.json.JSONException;
import org.json.JSONObject;

class AccessCommandThread extends Thread {
	final GuestConfirmHandler owner;
	final String storage;
	final String network;
	final String operation;

	AccessCommandThread(GuestConfirmHandler owner, String storage, String network, String operation) {
		this.owner = owner;
		this.storage = storage;
		this.network = network;
		this.operation = operation;
	}

	@Override
	public void run() {
		try {
			JSONObject access = new JSONObject();
			access.put("storage", storage);
			access.put("network", network);
			access.put("operation", operation);
			LogUtil.log(GuestConfirmHandler.TAG, owner.mac + "****" + access.toString());

			owner.requestParams.put("access", access);
			// If pendingGuests is empty, get(0) throws, the generic catch logs it, and the clear
			// below is skipped.
			String response = RouterApi.getInstance().submitGuestAccess(owner.requestParams, owner.pendingGuests.get(0).mac);
			owner.requestParams.clear();
			"OK".equals(response);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
