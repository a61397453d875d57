/*
 * List adapter that shows one row per WifiBean from the given list: the SSID, plus an icon and
 * text colour that mark whether that network is the connected one. The adapter holds the caller's
 * list by reference, so changes to it appear once the caller notifies the adapter. The handler
 * passed to the second constructor is not stored.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.bean.WifiBean;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;

import java.util.List;

/**
 * @Description wifi列表的适配器
 */
public class WifiListAdapter extends BaseAdapter {
    /**
     * 类名TAG
     */
    protected static final String TAG = WifiListAdapter.class.getSimpleName();
    private List<WifiBean> wifiList;//wifi列表
    private Context context;

    public WifiListAdapter(List<WifiBean> wifiList, Context context) {
        this.wifiList = wifiList;
        this.context = context;
    }

    public WifiListAdapter(Handler handler, List<WifiBean> wifiList, Context context) {
        this.wifiList = wifiList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id follows the position rather than the network when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated only when no convert view is offered. Both
        // branches below always set the image and the colour, so a recycled row keeps nothing from
        // its previous network.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifilist_new, null);
        }
        TextView ssidText = ViewHolderUtil.get(convertView, R.id.ssid_text);
        ImageView ssidImage = ViewHolderUtil.get(convertView, R.id.ssid_image);
        final WifiBean wifiBean = wifiList.get(position);
        ssidText.setText(wifiBean.getSsid());
        if (wifiBean.isConnect()) {
            ssidImage.setBackgroundResource(R.drawable.lock_y_h);
            ssidText.setTextColor(context.getResources().getColor(R.color.blue_text_color));
        } else {
            ssidImage.setBackgroundResource(R.drawable.singal_box);
            ssidText.setTextColor(context.getResources().getColor(R.color.divide_color_black2));
        }
        return convertView;
    }

    /**
     * Picks a signal icon from the absolute signal value and whether the encryption is anything
     * but NONE. Above 100 is level 1, above 70 level 2, above 30 level 3 (the lock icon 4 when
     * encrypted), and anything else level 4. Example: signal -75 with WPA2 gives
     * ic_wifi_lock_signal_2.
     */
    private int getSignalIcon(WifiBean bean) {
        int ret = R.drawable.ic_wifi_lock_signal_4;
        boolean encrypt = !bean.getEncryption().equals("NONE");
        int signal = bean.getSignal();
        if (Math.abs(signal) > 100) {
            if (encrypt) {
                ret = R.drawable.ic_wifi_lock_signal_1;
            } else {
                ret = R.drawable.ic_wifi_signal_1;
            }
        } else if (Math.abs(signal) > 70) {
            if (encrypt) {
                ret = R.drawable.ic_wifi_lock_signal_2;
            } else {
                ret = R.drawable.ic_wifi_signal_2;
            }
        } else if (Math.abs(signal) > 30) {
            if (encrypt) {
                ret = R.drawable.ic_wifi_lock_signal_4;
            } else {
                ret = R.drawable.ic_wifi_signal_3;
            }
        } else {
            if (encrypt) {
                ret = R.drawable.ic_wifi_lock_signal_4;
            } else {
                ret = R.drawable.ic_wifi_signal_4;
            }
        }
        return ret;
    }

}
