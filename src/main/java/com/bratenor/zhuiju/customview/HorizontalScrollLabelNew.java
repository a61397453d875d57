/*
 * Rebuilds all labels from the adapter on every data change and keeps the chosen position in
 * selectedPosition, so a rebuild keeps that label selected. Click and selected listeners are
 * separate slots filled by two overloads of setSelectListener, and both fire on each tap, the
 * click listener first.
 */
package com.bratenor.zhuiju.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of labels that scrolls sideways, one label per adapter item. The first label starts
 * selected; a tap selects the tapped label and reports its position to the listeners.
 */
public class HorizontalScrollLabelNew extends HorizontalScrollView {

    public interface OnLabelClickListener {
        void onLabelClick(int position, View v);
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(int position, View v);
    }

    private final LinearLayout container;
    private BaseAdapter adapter;
    /**
     * Only a tap or setAdapter changes it; if the data shrinks below it, no label is marked
     * selected.
     */
    private int selectedPosition = 0;
    private OnLabelClickListener clickListener;
    private OnLabelSelectedListener selectedListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillLabels();
        }

        @Override
        public void onInvalidated() {
            fillLabels();
        }
    };

    public HorizontalScrollLabelNew(Context context) {
        this(context, null);
    }

    public HorizontalScrollLabelNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The inner row wraps its content width so it can exceed the view and scroll; it is the
        // scroll view's only child.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from rebuilding this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A new adapter starts again with its first label selected.
        selectedPosition = 0;
        // A null adapter leaves the row empty.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillLabels();
    }

    public void setSelectListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectListener(OnLabelSelectedListener listener) {
        this.selectedListener = listener;
    }

    private void fillLabels() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null every time gives the adapter no old label to reuse, so each rebuild
            // gets fresh views.
            View label = adapter.getView(i, null, container);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            label.setSelected(i == selectedPosition);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, v);
                }
            });
            container.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void select(int position, View v) {
        selectedPosition = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            // Child index equals adapter position because fillLabels adds one child per item in
            // order.
            container.getChildAt(i).setSelected(i == position);
        }
        if (clickListener != null) {
            clickListener.onLabelClick(position, v);
        }
        if (selectedListener != null) {
            selectedListener.onLabelSelected(position, v);
        }
    }
}
