/*
 * When a label in this strip is selected, calls select on the LabelItem at the same position in
 * fragment.typeItems; position must lie within that list.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.View;

import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;
import com.bratenor.zhuiju.customview.LabelItem;

class OnlineLabelListenerOne implements HorizontalScrollLabelNew.OnLabelSelectedListener {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlineLabelListenerOne(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLabelSelected(int position, View v) {
		LabelItem item = fragment.typeItems.get(position);
		item.select();
	}
	
}
