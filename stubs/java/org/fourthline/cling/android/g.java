/*
 * Stand-in for cling's org.fourthline.cling.android.g (an obfuscated name), which the app only
 * creates to hand to org.seamless.util.c.a.a before binding AndroidUpnpServiceImpl. No UPnP stack
 * runs, so it carries nothing.
 */
package org.fourthline.cling.android;

public class g {

	public g() {
	}
}
