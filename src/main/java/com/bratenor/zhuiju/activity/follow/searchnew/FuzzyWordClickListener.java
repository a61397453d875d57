/*
 * Handles taps on the fuzzy-suggestion list by looking up the tapped row's FuzzyWordBean by
 * position in the fragment's words list and handing its keyword to the hosting SearchActivity_new
 * to open results.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;
import android.widget.AdapterView;

import com.bratenor.zhuiju.activity.follow.bean.FuzzyWordBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class FuzzyWordClickListener implements AdapterView.OnItemClickListener {
    final FuzzyWordFragment fragment;

    FuzzyWordClickListener(FuzzyWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int position, long paramLong) {
        FuzzyWordBean fuzzyWordBean = fragment.words.get(position);
        // A null entry shows a retry toast instead, and the cast below requires the fragment to be
        // hosted by SearchActivity_new.
        if (fuzzyWordBean != null) {
            ((SearchActivity_new) fragment.getActivity()).openResultActivity(fuzzyWordBean.getKeyword());
        } else {
            ToastUtil.showLong("数据获取失败,退出重试");
        }
    }
}
