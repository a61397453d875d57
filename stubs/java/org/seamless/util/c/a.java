/*
 * Stand-in for seamless' org.seamless.util.c.a (an obfuscated name; seamless is the utility
 * library under cling): the one-shot setup call WelcomeActivity makes before binding
 * AndroidUpnpServiceImpl. No UPnP stack runs, so there is nothing to set up.
 */
package org.seamless.util.c;

import org.fourthline.cling.android.g;

public class a {

	public static void a(g setup) {
	}
}
