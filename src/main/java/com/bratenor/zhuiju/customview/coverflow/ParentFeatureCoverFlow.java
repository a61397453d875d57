/*
 * Wraps an ordinary BaseAdapter so that a ViewPager can page through its views. setAdapter
 * registers a data observer on the app's adapter and installs a private PagerAdapter that asks it
 * for each page view, handing back a recycled view when one is kept. Data changes reach the pager
 * through the observer, which notifies the installed PagerAdapter; because each page reports
 * POSITION_NONE, every page is then rebuilt. A page-change listener added in the constructor
 * forwards selections and the idle scroll state to the OnPageSelectedListener.
 */
package com.bratenor.zhuiju.customview.coverflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the cover flow: one adapter view per page, swiped sideways. It reports the page
 * that becomes selected and when the scrolling stops, and item clicks with the item's position.
 */
public class ParentFeatureCoverFlow extends ViewPager {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);

        void onScrollIdle();
    }

    /**
     * The app's adapter. PagesAdapter reads it on each call, so it must be non-null whenever a
     * PagesAdapter is installed, which setAdapter ensures.
     */
    private BaseAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private OnPageSelectedListener onPageSelectedListener;
    /** Views of pages that were scrolled away, kept for reuse by the adapter. */
    private final List<View> recycled = new ArrayList<View>();

    /**
     * A single observer instance, so setAdapter can unregister exactly this object from the old
     * adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // getAdapter here is the pager's PagesAdapter; notifying it makes the pager recount
            // and rebuild its pages.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled like a change: the pages are rebuilt from the
            // adapter.
            onChanged();
        }
    };

    public ParentFeatureCoverFlow(Context context) {
        this(context, null);
    }

    public ParentFeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once; the OnPageSelectedListener field is read when each event arrives, so a
        // listener set later still receives events.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE && onPageSelectedListener != null) {
                    onPageSelectedListener.onScrollIdle();
                }
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        // Order matters: the observer leaves the old adapter before the field changes. Recycled
        // views are cleared because the old adapter's getView built them.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        recycled.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The conditional's type is PagesAdapter, so this calls
        // ViewPager.setAdapter(PagerAdapter), not this method again; a null argument detaches the
        // pager.
        setAdapter(adapter == null ? null : new PagesAdapter());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnScrollPositionListener(OnPageSelectedListener listener) {
        this.onPageSelectedListener = listener;
    }

    public void scrollToPosition(int position) {
        setCurrentItem(position);
    }

    public int getSelectedItemPosition() {
        return getCurrentItem();
    }

    /** Drops the page views kept for reuse; the pages shown stay. */
    public void releaseAllMemoryResources() {
        recycled.clear();
    }

    /** Shows the app's adapter views as pages. */
    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // After a data change every page is built again from the adapter.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Takes the most recently destroyed page view from the end of the list; null when none
            // is kept, in which case getView has to build a new one.
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            final View page = adapter.getView(position, convertView, container);
            // The listener is set on every instantiation because a reused view still holds the
            // listener for its earlier position.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // No AdapterView is involved, so that argument is null; the page index is
                        // also the position in the app's adapter.
                        onItemClickListener.onItemClick(null, page, position, adapter.getItemId(position));
                    }
                }
            });
            // The page view itself is returned as the page's key object, which is why
            // isViewFromObject compares by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            container.removeView(page);
            // Removed pages are kept for the next instantiateItem; the list grows by one per
            // destroyed page until reuse, setAdapter or releaseAllMemoryResources takes them out.
            recycled.add(page);
        }
    }
}
