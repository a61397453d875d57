/*
 * Dialog button handler that opens PlugStorageActivity with extra_is_direct_format set to true.
 * The button index is never read, so every button does the same.
 */
package com.bratenor.zhuiju.activity.newui;

import android.content.DialogInterface;
import android.content.Intent;

import com.bratenor.zhuiju.activity.mine.storage.PlugStorageActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;

class StorageSetupClickListener implements DialogInterface.OnClickListener {

	final LauncherActivity launcher;

	StorageSetupClickListener(LauncherActivity launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(launcher, PlugStorageActivity.class);
		// This true flag is the only extra the storage screen receives from here.
		intent.putExtra("extra_is_direct_format", true);
		ActivityNavigator.launchActivity(launcher, intent);
	}

}
