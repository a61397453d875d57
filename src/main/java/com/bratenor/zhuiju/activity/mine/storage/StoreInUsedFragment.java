/*
 * Fragment that shows usage for storage in the ok state. newInstance stores a StoreInfoBean as a
 * Parcelable argument, onCreate reads it back, and onActivityCreated injects the views and runs
 * updateViews. updateViews fills the ring progress, colours, title and estimated free video count.
 * The safe-remove and format clicks are forwarded to the host activity through the
 * OnSdFragmentInteractionListener taken in onAttach and cleared in onDetach. The arguments must be
 * read before updateViews runs, because it dereferences storeInfo.
 */
package com.bratenor.zhuiju.activity.mine.storage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.mine.bean.StoreInfoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.customview.RoundProgressBar;

/**
 * SD状态：OK
 */
public class StoreInUsedFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_STORE_INFO = "arg_store_info";
    public static final String TAG = StoreInUsedFragment.class.getSimpleName();
    private StoreInfoBean storeInfo;

    @ViewInject(R.id.sd_ok_title_tv)
    private TextView titleText;
    @ViewInject(R.id.sd_ok_tip_tv)
    private TextView tipText;
    @ViewInject(R.id.sd_ok_safe_remove_tv)
    private TextView safeRemoveText;
    @ViewInject(R.id.sd_ok_format_sd_tv)
    private TextView formatSdText;
    @ViewInject(R.id.used_progress_tv)
    private TextView usedProgressText;
    @ViewInject(R.id.used_des_tv)
    private TextView usedDesText;
    @ViewInject(R.id.used_progress_sign_tv)
    private TextView usedProgressSignText;
    @ViewInject(R.id.progress_rpb)
    private RoundProgressBar progressBar;

    private OnSdFragmentInteractionListener listener;

    /**
     * Fragment arguments are kept when the fragment is recreated, so storeInfo is restored from
     * them rather than from a constructor.
     */
    public static StoreInUsedFragment newInstance(StoreInfoBean storeInfo) {
        StoreInUsedFragment fragment = new StoreInUsedFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STORE_INFO, storeInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement the interface; otherwise the cast fails and is rethrown with
            // a message naming the activity.
            listener = (OnSdFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSdFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeInfo = getArguments().getParcelable(ARG_STORE_INFO);
        } else {
            ToastUtil.showLong("存储信息不能为空");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_in_used, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views exist only after onCreateView has returned, so injection happens here and must
        // come before updateViews touches them.
        ViewUtils.inject(this, getView());
        updateViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void updateViews() {
        Log.d(TAG, storeInfo.toString());
        // Used percent. Example: a free percent of 8 gives a progress of 92, and getPercentColor
        // turns that into the warning colour.
        int progress = 100 - storeInfo.getFreePercent();

        int color = getPercentColor(progress);
        usedProgressText.setTextColor(color);
        usedDesText.setTextColor(color);
        usedProgressSignText.setTextColor(color);
        // The number, its description, the percent sign and the ring all get the same colour.
        progressBar.setCricleProgressColor(color);

        // The title fills in the total size; the tip fills in the estimated number of videos that
        // still fit.
        titleText.setText(String.format(getResources().getString(R.string.sd_ok_title_des), storeInfo.getTotal()));
        tipText.setText(String.format(getResources().getString(R.string.sd_ok_video_count), getFreeVideoCount()));
        // Appending "" turns the int into text; setText(int) would treat it as a resource id.
        usedProgressText.setText(progress + "");
        progressBar.setProgress(progress);
        safeRemoveText.setOnClickListener(this);
        formatSdText.setOnClickListener(this);
    }

    private int getFreeVideoCount() {
        // Free is a size string ending in M or G. G is scaled by 1024, and any other ending leaves
        // 0, so the count is 0.
        String free = storeInfo.getFree();
        float sizeOfM = 0;
        if (free.endsWith("M")) {
            sizeOfM = Float.valueOf(free.replace("M", ""));
        } else if (free.endsWith("G")) {
            sizeOfM = Float.valueOf(free.replace("G", "")) * 1024;
        }
        // The cast applies to sizeOfM before the integer division. Example: 1.5G becomes 1536.0,
        // then 1536, and the division by video_size_of_m rounds down.
        int videoCount = (int) sizeOfM / getResources().getInteger(R.integer.video_size_of_m);
        Log.d(TAG, "free:" + free + "->sizeOfM:" + sizeOfM + "->" + videoCount);
        return videoCount;
    }

    private int getPercentColor(int progress) {
        // The warning colour applies once 90 percent or more is used (10 percent or less free);
        // below that the blue colour is used.
        if (progress >= 90) {
            return getResources().getColor(R.color.percent_warning_color);
        }
        return getResources().getColor(R.color.blue_text_color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sd_ok_safe_remove_tv: {
                // In PlugStorageActivity, onRebootRequested opens the safe-remove confirmation.
                listener.onRebootRequested();
            }
            // The break sits outside the case braces but still ends the case, so there is no
            // fallthrough.
            break;

            case R.id.sd_ok_format_sd_tv: {
                listener.onFormatClicked();
            }
            break;
            default:
                break;
        }
    }
}
