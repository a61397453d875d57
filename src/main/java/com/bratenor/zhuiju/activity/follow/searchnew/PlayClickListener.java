/*
 * Handles a click on one search result's follow control, bound to a single PlayBean and the result
 * adapter. The bean's alias must be present in the config, and the stored serial must differ from
 * a fixed value, before adapter.toggleSubscribe runs; otherwise a toast is shown and nothing is
 * sent.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.view.View;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;

class PlayClickListener implements View.OnClickListener {

    final PlayBean bean;

    final SearchResultFragment_new.ResultFragmentAdapter adapter;

    PlayClickListener(SearchResultFragment_new.ResultFragmentAdapter adapter,
                             PlayBean bean){

        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {


        if(CommonUtil.isConfigKeyPresent(bean.getAlias())) {

            String sn = PrefsHelper.getSn();
            if (sn.equals("22012344321")) {
                ToastUtil.showLong("您还没有绑定过盒子，暂时无法追剧");
                return;
            }

            adapter.toggleSubscribe(bean);

        }else {

            ToastUtil.showShort(R.string.can_not_use_tips);
        }
    }
}
