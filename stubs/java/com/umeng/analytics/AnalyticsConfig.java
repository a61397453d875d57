/*
 * Stand-in for Umeng analytics' com.umeng.analytics.AnalyticsConfig: nothing is sent (see
 * MobclickAgent), so there is nothing to configure.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enabled) {
	}
}
