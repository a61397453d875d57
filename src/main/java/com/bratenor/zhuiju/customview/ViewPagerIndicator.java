/*
 * Lays out one equal-width TextView tab per title and keeps the tab at index selected coloured and
 * underlined. setTabItemTitles rebuilds the tabs. setViewPager links a pager so that page changes
 * and tab taps stay in step. highlight is the one place that stores the index, recolours the tabs
 * and requests a redraw. The underline is painted in dispatchDraw after the children, under
 * whichever tab selected points at.
 */
package com.bratenor.zhuiju.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tab titles over a ViewPager: the tab of the current page is highlighted and
 * underlined, and tapping a tab turns the pager to its page.
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int COLOR_NORMAL = Color.GRAY;
    private static final int COLOR_SELECTED = Color.rgb(3, 169, 244);

    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    /**
     * Index of the highlighted tab. It survives setTabItemTitles, so rebuilt tabs keep the
     * selection; if it falls outside the tab range, no underline is drawn.
     */
    private int selected;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Clears the will-not-draw flag that a ViewGroup sets by default, so this layout takes
        // part in its own draw pass.
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // With a pager linked, only the page changes here; the tab is recoloured
                        // by the page-change listener added in setViewPager.
                        viewPager.setCurrentItem(page);
                    } else {
                        // Without a pager, the tap highlights the tab directly.
                        highlight(page);
                    }
                }
            });
            // Width 0 with weight 1 shares the row's width equally among all tabs.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the stored index so new tabs start coloured; an index past the new tab count
        // leaves every tab grey.
        highlight(selected);
    }

    public void setViewPager(ViewPager pager, int position) {
        this.viewPager = pager;
        // Keeps the tabs following swipes: each page the pager reports as selected is highlighted.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
        pager.setCurrentItem(position);
        // Highlights at once as well, so the tab matches the requested page without waiting for a
        // page-change callback.
        highlight(position);
    }

    private void highlight(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bounds check covers a selection left from a longer title list, or one set before any
        // tabs exist.
        if (selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            // The underline is 3dp tall and runs along the bottom edge from the tab's left to its
            // right.
            float lineHeight = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }
}
