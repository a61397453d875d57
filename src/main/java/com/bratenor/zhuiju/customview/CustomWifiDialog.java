/*
 * The Builder records a title, a list and a listener, and create maps them onto a new dialog: an
 * optional title row over a ListView whose rows are the SSIDs in list order plus one fixed row at
 * the end. Row position decides the callback, with positions below the list size mapped back to
 * the same WifiBean objects that were passed in.
 */
package com.bratenor.zhuiju.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratenor.zhuiju.bean.WifiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that lists wireless networks by SSID, with a last row for another network. Tapping a
 * network reports it to the WifiSelectListener, tapping the last row calls onOtherWifiClick();
 * either closes the dialog.
 */
public class CustomWifiDialog extends Dialog {

    public interface WifiSelectListener {
        void onWifiSelected(WifiBean wifiBean);

        void onOtherWifiClick();
    }

    public CustomWifiDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        /**
         * Starts empty, and setWifiList may set it to null; create treats null as empty, showing
         * only the last row.
         */
        private List<WifiBean> wifiList = new ArrayList<WifiBean>();
        private WifiSelectListener wifiSelectListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The list is kept by reference, so changes made before create show up; create captures it
         * at that point.
         */
        public Builder setWifiList(List<WifiBean> wifiList) {
            this.wifiList = wifiList;
            return this;
        }

        public Builder setWifiSelectListener(WifiSelectListener listener) {
            this.wifiSelectListener = listener;
            return this;
        }

        public CustomWifiDialog create() {
            final CustomWifiDialog dialog = new CustomWifiDialog(context);
            // No 0.5 rounding here, unlike DisplayUtil: density 1.5 gives exactly 24, while 1.33
            // gives 21.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, pad);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Kept final for the click listener, which needs this same list to tell network rows
            // from the last row.
            final List<WifiBean> shown = wifiList == null ? new ArrayList<WifiBean>() : wifiList;
            List<String> rows = new ArrayList<String>();
            for (WifiBean bean : shown) {
                rows.add(bean.getSsid());
            }
            rows.add("其他网络");

            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super returns a TextView because simple_list_item_1 is a single TextView;
                    // the color is set on every call since recycled rows come back through here.
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    row.setTextColor(Color.BLACK);
                    return row;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first means the dialog is gone before the listener runs, even
                    // when no listener is set.
                    dialog.dismiss();
                    if (wifiSelectListener == null) {
                        return;
                    }
                    // With three networks, positions 0 to 2 are networks and position 3 is the
                    // last row.
                    if (position < shown.size()) {
                        wifiSelectListener.onWifiSelected(shown.get(position));
                    } else {
                        wifiSelectListener.onOtherWifiClick();
                    }
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            // No cancelable setting is made here, so Dialog's default applies.
            return dialog;
        }
    }
}
