package com.bratenor.zhuiju.customview;

import android.content.Context;

import java.util.List;

/**
 * The label adapter of the online play filters: one label per LabelItem, as LabelAdapter.
 */
public class FilterAdapter extends LabelAdapter {

    public FilterAdapter(Context context, List<LabelItem> items) {
        // Adds nothing; labels are built entirely by LabelAdapter.
        super(context, items);
    }
}
