/*
 * When a label in this strip is selected, calls select on the LabelItem at the same position in
 * fragment.yearItems; position must lie within that list.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.View;

import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;
import com.bratenor.zhuiju.customview.LabelItem;

class OnlineLabelListenerThree implements HorizontalScrollLabelNew.OnLabelSelectedListener {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlineLabelListenerThree(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLabelSelected(int position, View v) {
		LabelItem item = fragment.yearItems.get(position);
		item.select();
	}
	
}
