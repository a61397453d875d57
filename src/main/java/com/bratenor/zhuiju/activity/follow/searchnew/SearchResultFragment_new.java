/*
 * Runs one keyword search for up to 200 results in a single page, lists them with a subscribe
 * button per row, and keeps subscribe state in step with the detail screen. onActivityCreated
 * injects the views, configures the image loader and a loading dialog, then initViews wires
 * listeners and searches for the public keyword field. The search reply goes to PlayListCallback;
 * row taps go to SearchResultClickListener, which sets currentPlay and starts the detail screen
 * for result; a subscribe tap goes through the adapter's toggleSubscribe, whose reply goes to
 * SubscribeCallback. keyword must be set before the fragment's activity is created, because
 * initViews searches with it at once.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultFragment_new extends BaseFragment {

    protected static final String tag = SearchResultFragment_new.class
            .getSimpleName();


    /**
     * The context argument is not used.
     */
    public static SearchResultFragment_new newInstance(Context context) {
        return new SearchResultFragment_new();
    }

    /**
     * Request code used by SearchResultClickListener and matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_PLAY = 100;
    @ViewInject(R.id.search_result_lv)
    ListView resultListView;

    @ViewInject(R.id.empty_ll)
    LinearLayout emptyLayout;

    /**
     * updateSubscribeState calls notifyDataSetChanged on it, so it must be assigned before a
     * detail screen returns with a changed flag.
     */
    ResultFragmentAdapter adapter;
    private BitmapUtils bitmapUtils;

    /**
     * Shown by every loadSearchResults call, so it must exist before the first search.
     */
    LoadingDialog loadingDialog;

    private final int zeroValue = 0;
    private final int invalidValue = -1;//非法值

    private static final int levelThree = 3;
    private static final int levelFour = 4;
    private static final int levelFive = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(tag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_search_result_new, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills the annotated fields from the view returned by onCreateView; they are null before
        // this.
        ViewUtils.inject(this, getView());

        //加载图片
        bitmapUtils = new BitmapUtils(this.getActivity());
        BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
        // Decoded stills are capped at 750 by 300, with the same drawable while loading and on
        // failure.
        bitmapDisplayConfig.setBitmapMaxSize(new BitmapSize(750, 300));
        bitmapDisplayConfig.setLoadingDrawable(this.getActivity().getResources()
                .getDrawable(R.drawable.default_download_pic));
        bitmapDisplayConfig.setLoadFailedDrawable(this.getActivity().getResources()
                .getDrawable(R.drawable.default_download_pic));
        bitmapUtils.configDefaultDisplayConfig(bitmapDisplayConfig);

        // Created before initViews, because initViews searches at once and the search shows this
        // dialog.
        loadingDialog = new LoadingDialog(getActivity(), true);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is then expected to be non-null with a "play" extra.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_PLAY:
                    PlayBean play = (PlayBean) data
                            .getSerializableExtra("play");
                    updateSubscribeState(play);
                    Log.d(tag, "onActivityResult:100");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies only the subscribed flag onto currentPlay and redraws only when it differs; a null
     * play or currentPlay changes nothing.
     */
    private void updateSubscribeState(PlayBean play) {
        if (play != null && this.currentPlay != null) {
            if (play.isIssubscibe() != currentPlay.isIssubscibe()) {
                this.currentPlay.setIssubscibe(play.isIssubscibe());
                this.adapter.notifyDataSetChanged();
                Log.d(tag, "updatePlaySubscribeState:" + currentPlay.toString());

            }
        }
    }

    private void initViews() {
        // Pauses bitmap loading both while the list scrolls and while it flings.
        resultListView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        resultListView.setOnItemClickListener(new SearchResultClickListener(this));

        // Searches with whatever keyword holds when the fragment's activity is created.
        loadSearchResults(keyword, true);
    }

    public String keyword = "";
    /**
     * The keyword parameter, not the field, is saved to history and sent; the body uses opcode
     * 100090 with pagecount 200 and pagenum 1, so all results arrive in one reply.
     */
    public void loadSearchResults(String keyword, final boolean refresh) {

        //保存搜索词
        RecordDbUtil recordDbUtil = new RecordDbUtil(AppUtils.getContext());
        recordDbUtil.saveSearchWord(keyword);

        loadingDialog.setMessage("拼命搜索中");
        loadingDialog.show();

        String host = AppConstants.URL_HOST_A;
        String url = host + "/vfs/servlet/AppReqServlet";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opcode", 100090);
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("keyword", keyword);
            jsonObject.put("pagecount", 200);
            jsonObject.put("pagenum", 1);
        } catch (JSONException e) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e.printStackTrace();
        }

        String data = jsonObject.toString();
        LogUtil.log(tag, "视频分类Url:" + url + "?data=" + data);
        HttpUtils http = new HttpUtils();
        // Both the connection timeout and the socket read timeout are 10000 ms.
        http.configTimeout(10000);
        http.configSoTimeout(10000);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", data);

        // The reply goes to PlayListCallback together with the keyword searched.
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new PlayListCallback(SearchResultFragment_new.this, keyword));

    }

    /**
     * SearchResultClickListener reads this list by row position.
     */
    List<PlayBean> playList = new ArrayList<PlayBean>();

    /**
     * Binds PlayBean rows like the activity's adapter, but labels the subscribe button and sends
     * the subscribe request itself.
     */
    class ResultFragmentAdapter extends BaseAdapter {

        final SearchResultFragment_new fragment = SearchResultFragment_new.this;
        protected final String tag = ResultFragmentAdapter.class.getSimpleName();
        private List<PlayBean> plays;
        private LayoutInflater inflater;
        Context context;

        public ResultFragmentAdapter(final List<PlayBean> plays, Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            setPlays(plays);
        }

        /**
         * Keeps the given list itself rather than a copy; null becomes an empty list so getCount
         * and getItem never see null.
         */
        public void setPlays(final List<PlayBean> plays) {
            if (plays != null) {
                this.plays = plays;
            } else {
                this.plays = new ArrayList<PlayBean>();
            }

            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return plays.size();
        }

        @Override
        public Object getItem(int position) {
            return plays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindView(position, convertView);
        }

        /**
         * A new row is inflated only when no recycled view is passed; child views come from
         * ViewHolderUtil by id.
         */
        private View bindView(final int position, View view) {
            PlayBean play = plays.get(position);

            if (view == null) {
                view = inflater.inflate(R.layout.item_online_play, null);
            }

            ImageView stillsImage = (ImageView) ViewHolderUtil.get(view, R.id.stills_iv);
            TextView nameTextView = (TextView) ViewHolderUtil.get(view, R.id.play_name_tv);
            TextView updateTextitView = (TextView) ViewHolderUtil.get(view, R.id.update_tv);
            TextView subscribeTextView = (TextView) ViewHolderUtil.get(view, R.id.subscibe_tv);
            bitmapUtils.display(stillsImage, play.getPic());
            nameTextView.setText(play.getName());
            updateTextitView.setText(play.getUpdateDescription());

            // Background and label both follow the play's subscribed flag.
            if (!play.isIssubscibe()) {
                subscribeTextView.setBackgroundResource(R.drawable.selector_subscribe_no);
                subscribeTextView.setText("追 剧");
            } else {
                subscribeTextView.setBackgroundResource(R.drawable.selector_subscribe_yes);
                subscribeTextView.setText("已 追");
            }

            // A fresh listener is set on every bind so a recycled row acts on the play it now
            // shows.
            subscribeTextView.setOnClickListener(new PlayClickListener(this, play));//"订阅"被点击
            return view;
        }

        /**
         * Sends opcode 100005 with the play id and a flag chosen from the current state, e.g. a
         * play whose isIssubscibe() is true sends flag 2, otherwise flag 1. The play's own flag is
         * not changed here; SubscribeCallback receives the play.
         */
        protected void toggleSubscribe(final PlayBean play) {

            // The initial 1 is overwritten in both branches below.
            int flag = 1;

            if (play.isIssubscibe()) {
                flag = 2;
            } else {
                flag = 1;

            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("opcode", 100005);
                jsonObject.put("token", MyApp.uuid);
                jsonObject.put("playlistid", play.getPlayid());
                jsonObject.put("flag", flag);
            } catch (JSONException e) {
                ToastUtil.showLong("数据解析失败，请退出重试");
                e.printStackTrace();
            }

            String data = jsonObject.toString();
            String url = AppConstants.URL_HOST_A + "/vfs/servlet/AppReqServlet";
            Log.d(tag, "url" + ":" + url + "?data=" + data);
            HttpUtils http = new HttpUtils();

            RequestParams params = new RequestParams();
            params.addQueryStringParameter("data", data);

            http.send(HttpRequest.HttpMethod.GET, url, params,
                    new SubscribeCallback(this, play));

        }

    }

    /**
     * Play last opened from the list, set by SearchResultClickListener and updated by
     * updateSubscribeState.
     */
    com.bratenor.zhuiju.activity.follow.bean.PlayBean currentPlay;

    /**
     * Built with this fragment, so it can reach the fragment's fields.
     */
    Handler handler = new FragmentResultHandler(this);

}
