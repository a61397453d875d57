/*
 * When a label in this strip is selected, calls select on the LabelItem at the same position in
 * fragment.categoryItems; position must lie within that list.
 */
package com.bratenor.zhuiju.activity.newui;

import android.view.View;

import com.bratenor.zhuiju.customview.HorizontalScrollLabelNew;
import com.bratenor.zhuiju.customview.LabelItem;

class OnlineLabelListenerTwo implements HorizontalScrollLabelNew.OnLabelSelectedListener {
	final OnlinePlaysInfoFragmentNewUE fragment;

	OnlineLabelListenerTwo(OnlinePlaysInfoFragmentNewUE fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLabelSelected(int position, View v) {
		LabelItem item = fragment.categoryItems.get(position);
		item.select();
	}
	
}
