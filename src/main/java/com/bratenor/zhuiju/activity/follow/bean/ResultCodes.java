/*
 * Gathers shared constants for checking results: a success code and a default code as strings, an
 * OK message, and numeric codes as ints, read by name by implementers or callers.
 */
package com.bratenor.zhuiju.activity.follow.bean;

public interface ResultCodes {
	/**
	 * String-typed, so compare it with equals rather than against the int codes below.
	 */
	public static final String successCode = "5S0002";
	
	
	public static final String okMessage = "OK";
	
	
	public static final int code100001 = 100001;
	public static final int code100027 = 100027;
	public static final int code100029 = 100029;
	
	public static final int code100022 = 100022;
	public static final int code100023 = 100023;
	
	public static final int code100002 = 100002;
	public static final int code100003 = 100003;
	public static final int code100004 = 100004;
	public static final int code100005 = 100005;
	public static final int code100006 = 100006;
	
	public static final int code100031 = 100031;
	public static final int code100032 = 100032;
	public static final int code100070 = 100070;
	public static final int code100080 = 100080;
	public static final int code100090 = 100090;
	
	public static final int code100010 = 100010;
	public static final int code100015 = 100015;
	public static final int code100020 = 100020;
	public static final int code100026 = 100026;
	
	public static final int code200005 = 200005;
	/**
	 * Holds the same value as code200005, so an equality test against either matches the same
	 * input; the same holds for code300004Alt and code300004.
	 */
	public static final int code200005Alt = 200005;
	
	public static final int code300004 = 300004;
	public static final int code300003 = 300003;
	public static final int code300001 = 300001;
	public static final int code300004Alt = 300004;
	
	public static final String defaultCode = "000000";
}
