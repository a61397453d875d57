/*
 * Result callback for PlayBean lists whose default onSuccess discards the list and only calls
 * onFinish.
 */
package com.bratenor.zhuiju.activity.global.callback;

import com.bratenor.zhuiju.activity.follow.bean.PlayBean;

import java.util.List;

public abstract class PlayListCallback extends BaseResultCallback<List<PlayBean>> {
    @Override
    public void onSuccess(List<PlayBean> playList) {
        onFinish();
    }
}
