/*
 * Dialog button handler whose onClick does nothing, for buttons that need no work beyond the
 * dialog's own behaviour.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

	final GuideSecondIndexFragment.FragmentHandler listener;

	NoopDialogListener(GuideSecondIndexFragment.FragmentHandler listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// nothing
	}

}
