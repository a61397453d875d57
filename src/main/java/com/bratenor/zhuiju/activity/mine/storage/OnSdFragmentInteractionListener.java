/*
 * Callbacks that both storage fragments require from their host activity, which they cast to this
 * type in onAttach.
 */
package com.bratenor.zhuiju.activity.mine.storage;

public interface OnSdFragmentInteractionListener {
	public void onCancelRequested();
	public void onRebootRequested();
	
	public void onRebootClicked();
	public void onFormatClicked();
}
