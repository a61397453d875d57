/*
 * Compares the device brand from Build.BRAND with one fixed name.
 */
package com.bratenor.zhuiju.activity.player2.util;

import android.os.Build;

/**
 * 手机品牌判断
 */
public class DeviceBrandHelper {

	private static final String BRAND_SMARTISAN = "smartisan";

	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 是否为坚果（锤子）手机；品牌名不区分大小写。
	 */
	public static boolean isSmartisan() {
		// Calling equalsIgnoreCase on the constant makes a null brand give false.
		return BRAND_SMARTISAN.equalsIgnoreCase(getBrand());
	}
}
