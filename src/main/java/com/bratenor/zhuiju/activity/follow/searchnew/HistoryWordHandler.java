/*
 * Applies history and hot-word results to the fragment's views on the handler's thread. Codes: 0
 * carries a history list, 1 hides the history section, 2 carries a hot-word list, 3 hides the hot
 * section, and 4 clears the history flow.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.KeyWordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.SearchWordBean;

import java.util.List;

class HistoryWordHandler extends Handler{

    final HistoryWordFragment fragment;

    HistoryWordHandler(HistoryWordFragment fragment){

        this.fragment = fragment;
    }

    @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Log.d(HistoryWordFragment.TAG, "MSG:what:" + msg.what);

            switch (msg.what) {

                case 0:{
                    List<SearchWordBean> wordBeans = (List<SearchWordBean>)msg.obj;
                    // A null or empty list is not handled in place; what 1 is queued so the hiding
                    // runs as its own message, and the method returns early.
                    if(wordBeans == null || wordBeans.size() == 0){
                        fragment.handler.sendEmptyMessage(1);
                        return;
                    }

                    // Non-empty lists are dropped when the fragment is not added, so views are
                    // only touched while it is attached.
                    if(fragment.isAdded()){
                        fragment.showHistoryWords(wordBeans);
                    }
                }
                break;
                case 1:
                    fragment.historyLayout.setVisibility(View.GONE);
                    break;
                case 2:{
                    List<KeyWordBean> keyWordBeans = (List<KeyWordBean>)msg.obj;
                    // Same rule for hot words: a null or empty list becomes a queued what 3.
                    if(keyWordBeans == null || keyWordBeans.size() == 0){
                        fragment.handler.sendEmptyMessage(3);
                        return;
                    }

                    if(fragment.isAdded()){
                        fragment.showHotWords(keyWordBeans);
                    }
                }
                break;
                case 3:
                    fragment.hotLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    fragment.historyFlow.removeAllViews();
                    break;
            }
        }
}
