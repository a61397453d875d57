/*
 * Handles the search-result list HTTP response for the result fragment, carrying the category used
 * in the request. Resultcode "000000" sends the parsed "rows" list as what 0; a network failure,
 * another resultcode or any exception sends an empty what -1.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Message;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.bratenor.zhuiju.activity.follow.bean.JsonBeanParser;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.UmengUtil;

import java.util.List;

import org.json.JSONObject;

class  PlayListCallback extends RequestCallBack<String> {

    final SearchResultFragment_new fragment;

    final String category;

    PlayListCallback(SearchResultFragment_new fragment,String category){

        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        LogUtil.error(SearchResultFragment_new.tag, "onFailure:arg1->" + arg0.getMessage() + arg1);
        fragment.handler.sendEmptyMessage(-1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {

            String rsp = arg0.result;
            Log.d(SearchResultFragment_new.tag,"获取剧集列表信息成功,分类:\n"+rsp);

            JSONObject js = new JSONObject(rsp);
            String resultcode = js.optString("resultcode");
            if("000000".equals(resultcode)) {

                // An empty "rows" array still succeeds and goes out as what 0 with an empty list.
                List<PlayBean> playBeans = JsonBeanParser.parsePlayBeans(js.getJSONArray("rows"));
                Message msg = fragment.handler.obtainMessage();
                msg.what = 0;
                msg.obj = playBeans;
                fragment.handler.sendMessage(msg);

                // The analytics report follows the handler post and runs only on success, with the
                // category and result count, so zero results report 0; if it throws, the catch
                // also sends what -1 after what 0 was already sent.
                UmengUtil.reportSearchResult(fragment.getActivity(),category,playBeans.size());

            } else {

                fragment.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {

            e.printStackTrace();
            fragment.handler.sendEmptyMessage(-1);
        }
    }
}
