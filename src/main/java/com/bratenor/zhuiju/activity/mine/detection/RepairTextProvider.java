/*
 * Maps a detection item name to the message and title of the repair dialogs in FragmentRepair,
 * reading strings from the activity's resources. Both methods call equals on the literal, so a
 * null or unlisted name returns the fallback instead of throwing.
 */
package com.bratenor.zhuiju.activity.mine.detection;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

import com.bratenor.zhuiju.R;

public class RepairTextProvider {

	public static String getRepairContent(FragmentActivity activity,
			String repair_type) {
		Resources res = activity.getResources();
		// Returned for any name not matched below, null included.
		String content = "unknow";
		if ("storage".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_store_content);
		} else if ("ip_config".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_ip_config_content);
		} else if ("sq".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_sq_content);
		} else if ("line_type".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_line_content);
		} else if ("up_con".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_up_con_content);
		} else if ("net_con".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_net_con_tentent);
		} else if ("bw".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_bw_content);
		} else if ("sock".equals(repair_type)) {
			content = res.getString(R.string.detection_repair_sock_content);
		}
		return content;
	}

	/**
	 * Checks the same eight names as getRepairContent, so a name gets both texts from resources or
	 * both fallbacks.
	 */
	public static String getRepairTitle(FragmentActivity activity,
			String repair_type) {
		Resources res = activity.getResources();
		String title = "unknow";
		if ("storage".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_store_title);
		} else if ("ip_config".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_ip_config_title);
		} else if ("sq".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_sq_title);
		} else if ("line_type".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_line_title);
		} else if ("up_con".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_up_con_title);
		} else if ("net_con".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_net_con_tentent);
		} else if ("bw".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_bw_title);
		} else if ("sock".equals(repair_type)) {
			title = res.getString(R.string.detection_repair_sock_title);
		}
		return title;
	}
}
