/*
 * Shows the built-in portrait icons in a grid and lets the user pick one, and the pick is saved to
 * preferences at once. loadPortraits wraps each icon of MyApp.portraitIcons in a FlaggedPair of
 * index and resource id and flags the stored choice. The adapter then draws a check mark on the
 * flagged item. A click moves the flag, stores the choice and redraws the grid; leaving the screen
 * always returns result code 1001.
 */
package com.bratenor.zhuiju.activity.mine.wifi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.mine.bean.FlaggedPair;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangePortraitActivity extends BaseFragmentActivity {

	public static final String EXTRA_PORTRAIT_INDEX = "portrait_index"; //头像选择

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backLayout;

    @ViewInject(R.id.action_center_title_tv)
    private TextView titleView;

    @ViewInject(R.id.action_right_title_tv)
    private TextView rightTitleView;

    @ViewInject(R.id.portrait_gv)
    private GridView portraitGrid;

    /**
     * Index into portraits of the single flagged item; the click listener uses it to clear the old
     * flag.
     */
    private int selectedIndex; //选择的头像位置

    private ChangePortraitActivity.PortraitAdapter adapter;

    private List<FlaggedPair> portraits = new ArrayList<FlaggedPair>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_portrait);
        ViewUtils.inject(this);

        selectedIndex = getIntent().getIntExtra(EXTRA_PORTRAIT_INDEX, 0);

        initTitleBar();
        initGrid();
    }

    private void initTitleBar() {
        rightTitleView.setVisibility(View.GONE);
        titleView.setText("修改头像");
        backLayout.setOnClickListener(new ChangePortraitConfirmListener(this));
    }

    private void initGrid() {
        // The items must exist before the adapter is attached, since getCount reads the list size.
        loadPortraits();
        adapter = new ChangePortraitActivity.PortraitAdapter(this);
        portraitGrid.setAdapter(adapter);
    }

    private void loadPortraits() {
        final int iconId = PrefsHelper.getPortraitId();

        // 提取所有头像
        for (int i = 0; i < MyApp.portraitIcons.length; i++) {
            portraits.add(new FlaggedPair(i, MyApp.portraitIcons[i]));
        }
        
        // 选中当前头像
        if (iconId >= 10000){
        	// Stored ids at or above 10000 encode an index, so 10003 selects item 3; any lower id
        	// falls back to the first item. The resulting index must be below the icon count, or
        	// get throws.
        	selectedIndex = iconId - 10000;
        }else{
        	selectedIndex = 0;
        }
        portraits.get(selectedIndex).setFlag(true);
    }

    @Override
    public void finish() {
        // 1001 equals RESULT_CHANGED in WifiConfigAcitityNew, whose onActivityResult then reloads
        // its logo from the stored id.
        setResult(1001);
        super.finish();
    }

    //点击头像进行选择
    class PortraitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is the grid position set in getView; the range check skips any tag outside
            // the list.
            Integer position = (Integer)v.getTag();
            if (position >= 0 && position < portraits.size()) {
                // The old flag is cleared before the new one is set, so only one item carries the
                // check mark.
                portraits.get(selectedIndex).setFlag(false);
                selectedIndex = position;
                portraits.get(position).setFlag(true);

                // 保存头像
                PrefsHelper.setPortraitId(portraits.get(position).getFirst());

                if (adapter != null) {
                    // Redraws the grid so the check mark moves to the newly chosen item.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    class PortraitAdapter extends BaseAdapter {

        private Context context;

        public PortraitAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return portraits.size();
        }

        @Override
        public Object getItem(int position) {
            return portraits.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlaggedPair portrait = portraits.get(position);
            // A view is inflated only when the grid offers no recycled one; recycled views are
            // rebound below.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_portrait, null);
            }
            ImageView icon = (ImageView) ViewHolderUtil.get(convertView, R.id.portrait_icon_iv);
            ImageView selectIcon = (ImageView) ViewHolderUtil.get(convertView, R.id.select_icon_iv);

            if (portrait.isFlag()) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
            icon.setImageResource(portrait.getSecond());
            // Each bind rewrites the tag and the listener, so a recycled view reports its current
            // position.
            icon.setTag(position);
            icon.setOnClickListener(new PortraitClickListener());
            return convertView;
        }

    }

}
