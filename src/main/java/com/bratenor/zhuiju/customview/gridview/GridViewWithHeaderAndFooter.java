/*
 * Puts header views ahead of a grid's items by wrapping the app's ListAdapter in HeaderAdapter,
 * which reserves one full row of cells per header in front of the items. Positions below
 * headerCellCount are header cells; every later position is shifted back by that count before it
 * reaches the app's adapter, and click positions are shifted the same way. Because the count
 * depends on the number of columns, onMeasure notifies the adapter whenever that number changes.
 * HeaderHolder widens each header to the grid's full width, and RowFiller fills the rest of its
 * row at the header's height.
 */
package com.bratenor.zhuiju.customview.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items, each header as wide as the grid. Every header
 * takes one whole row: its first cell holds the header, the other cells of the row stay empty.
 * Item clicks report the position in the app's adapter (headers not counted).
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * One holder per added header, in display order; index i is the header shown in row i.
     */
    private final List<HeaderHolder> headers = new ArrayList<HeaderHolder>();
    private HeaderAdapter headerAdapter;
    /**
     * Column count seen at the last measure. It starts at 0 while columns() is at least 1, so the
     * first measure with an adapter always notifies.
     */
    private int measuredColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        HeaderHolder holder = new HeaderHolder(getContext());
        // A view can have only one parent, so it is detached from any current parent before it
        // goes into the holder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.addView(view);
        headers.add(holder);
        // A header added after the adapter is set needs this notify so the grid recounts and
        // shifts item positions; headers added earlier are counted when the adapter is built.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headerAdapter != null) {
            // Unregisters the old wrapper from the old adapter, so that adapter's changes no
            // longer refresh this grid.
            headerAdapter.release();
        }
        headerAdapter = adapter == null ? null : new HeaderAdapter(adapter);
        super.setAdapter(headerAdapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 2 headers and 3 columns the first 6 positions are header cells, so position
                // 7 becomes item 1; taps on header or filler cells are not passed on.
                int itemPosition = position - headerCellCount();
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the number of columns is known only now; the header rows depend on it.
        if (headerAdapter != null && columns() != measuredColumns) {
            measuredColumns = columns();
            headerAdapter.notifyDataSetChanged();
        }
    }

    private int columns() {
        int columns = getNumColumns();
        // getNumColumns can report a value below 1 before the grid is measured; falling back to 1
        // keeps the division and modulo in getView from using zero or a negative count.
        return columns > 0 ? columns : 1;
    }

    private int headerCellCount() {
        return headers.size() * columns();
    }

    /** Holds a header and measures it as wide as the grid, not as one cell. */
    private class HeaderHolder extends FrameLayout {
        HeaderHolder(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width less its padding. Before the grid has been measured this
            // is 0 or less, and the spec offered by the cell is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Fills the rest of a header row; as tall as the header of its row. */
    private class RowFiller extends View {
        private final HeaderHolder header;

        RowFiller(Context context, HeaderHolder header) {
            super(context);
            this.header = header;
            // INVISIBLE keeps the filler's space in the row but draws nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes whatever width the cell offers but copies the header's measured height, so the
            // filler is as tall as the header in its row.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /** The app's adapter behind the header cells. */
    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Passes the app adapter's changes on, so the grid refreshes through this wrapper.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // One full row per header plus the items: 2 headers, 3 columns and 10 items give 2 * 3
            // + 10 = 16.
            return headerCellCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int itemPosition = position - headerCellCount();
            return itemPosition < 0 ? null : adapter.getItem(itemPosition);
        }

        @Override
        public long getItemId(int position) {
            int itemPosition = position - headerCellCount();
            return itemPosition < 0 ? -1 : adapter.getItemId(itemPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled for each position, which keeps header
            // and filler cells from being enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int itemPosition = position - headerCellCount();
            return itemPosition >= 0 && adapter.isEnabled(itemPosition);
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use ITEM_VIEW_TYPE_IGNORE rather than a type of their own, so the app's
            // count is enough.
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int itemPosition = position - headerCellCount();
            // Header cells are never recycled.
            return itemPosition < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(itemPosition);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemPosition = position - headerCellCount();
            if (itemPosition >= 0) {
                return adapter.getView(itemPosition, convertView, parent);
            }
            // The header's row is position / columns: with 3 columns, position 4 is row 1, the
            // second header. 4 % 3 = 1 is not the first cell, so it gets a filler.
            HeaderHolder header = headers.get(position / columns());
            if (position % columns() == 0) {
                return header;
            }
            // A new filler is built on each call, since cells with the ignored view type are not
            // recycled.
            return new RowFiller(getContext(), header);
        }
    }
}
