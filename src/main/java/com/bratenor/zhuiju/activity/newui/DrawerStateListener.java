/*
 * Drawer listener for NavigationDrawerFragment: opening the drawer refreshes the user state from
 * the fragment's current connection check, closing and state changes are only logged, and sliding
 * is ignored.
 */
package com.bratenor.zhuiju.activity.newui;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {

	final NavigationDrawerFragment fragment;

	DrawerStateListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		// Connection is read again on each open, so the refreshed state matches it at that moment.
		boolean deviceConnected = fragment.isDeviceConnected();
		fragment.refreshUserState(deviceConnected);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		Log.d(NavigationDrawerFragment.logTag, "onDrawerClosed");
	}

	@Override
	public void onDrawerStateChanged(int newState) {
		Log.d(NavigationDrawerFragment.logTag, "onDrawerStateChanged ; newState=" + newState);
	}
}
