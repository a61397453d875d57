/*
 * Shows paged search results for a keyword given in the launching intent under "content", in a
 * pull-to-refresh list. onCreate configures the image loader and calls initViews, which reads the
 * keyword, wires the list, back and refresh listeners, and requests page one. Each request saves
 * the keyword to the search history and sends a GET whose reply goes to SearchRequestCallback
 * along with the page number and keyword. When the detail screen returns RESULT_OK, the subscribed
 * flag of currentPlay is synced and the list redrawn. adapter, playList, pageNum, currentPlay and
 * handler4 are package-visible, and the listener, callback and handler classes are each given this
 * activity.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.bratenor.zhuiju.activity.BaseFragmentActivity;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.activity.global.AppUtils;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;
import com.bratenor.zhuiju.customview.refreshlistview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchReasultActivity extends BaseFragmentActivity {

    /**
     * Request code matched in onActivityResult for a detail screen started for result.
     */
    protected static final int REQUEST_CODE_PLAY = 100;

    @ViewInject(R.id.action_back_title_ll)
    private LinearLayout backTitleLayout;

    @ViewInject(R.id.action_back_iv)
    private ImageView backImage;

    @ViewInject(R.id.tv_search_reasult)
    private TextView searchTitleText;

    @ViewInject(R.id.ll_progress_bar)
    LinearLayout progressLayout;

    @ViewInject(R.id.plays_ptrlistview)
    PullToRefreshListView refreshListView;

    /**
     * The inner ListView of refreshListView, taken in initViews; scroll and item listeners go on
     * it rather than on the wrapper.
     */
    ListView listView;
    String keyword;

    @ViewInject(R.id.empty_ll)
    LinearLayout emptyLayout;

    /**
     * Page to request, starting at 1 for the first load in initViews.
     */
    int pageNum = 1;
    ReasultActivityAdapter adapter;
    List<PlayBean> playList = new ArrayList<PlayBean>();
    private BitmapUtils bitmapUtils;

    private final int zeroValue = 0;
    private final int invalidValue = -1;//非法值
    private final int oneValue = 1;


    @ViewInject(R.id.iv_nothing_more)
    ImageView noMoreImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_reasult);

        // Must follow setContentView, since the annotated fields are looked up by id in the
        // content view.
        ViewUtils.inject(this);
        //加载图片
        bitmapUtils = new BitmapUtils(this.getApplicationContext());
        BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
        // Decoded stills are capped at 750 by 300, and the same drawable is shown while loading
        // and on failure.
        bitmapDisplayConfig.setBitmapMaxSize(new BitmapSize(750, 300));
        bitmapDisplayConfig.setLoadingDrawable(this.getApplicationContext().getResources()
                .getDrawable(R.drawable.default_download_pic));
        bitmapDisplayConfig.setLoadFailedDrawable(this.getApplicationContext().getResources()
                .getDrawable(R.drawable.default_download_pic));
        bitmapUtils.configDefaultDisplayConfig(bitmapDisplayConfig);

        // initViews needs bitmapUtils, so it runs only after the loader is configured.
        initViews();

    }

    private void initViews() {

        // The refresh listener and the other listeners receive this activity.
        refreshListView.setOnRefreshListener(new PullLoadListener(this));
        listView = refreshListView.getRefreshableView();
        backTitleLayout.setOnClickListener(new FinishClickListener(this));

        // The launching intent must carry extras with a "content" string; getExtras() returns null
        // when there are none, and this line would then throw.
        keyword = getIntent().getExtras().getString("content");
        searchTitleText.setText(keyword);

        // Pauses bitmap loading both while the list scrolls and while it flings.
        listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        listView.setOnItemClickListener(new ItemClickListener(this));
        // The progress layout is shown before the first request.
        progressLayout.setVisibility(View.VISIBLE);
        loadSearchResults(keyword, true, pageNum);

    }

    /**
     * Saves the keyword to history on every call, including each later page, then asks for page
     * num of 20 results with opcode 100090, e.g. num 3 requests pagenum 3 with pagecount 20.
     */
    public void loadSearchResults(String keyword, final boolean refresh, int num) {
        //保存搜索词
        RecordDbUtil recordDbUtil = new RecordDbUtil(AppUtils.getContext());
        recordDbUtil.saveSearchWord(keyword);

        String host = AppConstants.URL_HOST_A;
        String url = host + "/vfs/servlet/AppReqServlet";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("opcode", 100090);
            jsonObject.put("token", MyApp.uuid);
            jsonObject.put("keyword", keyword);
            jsonObject.put("pagecount", 20);
            jsonObject.put("pagenum", num);

        } catch (JSONException e) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e.printStackTrace();
        }

        String data = jsonObject.toString();
        HttpUtils http = new HttpUtils();
        // Both the connection timeout and the socket read timeout are 10000 ms.
        http.configTimeout(10000);
        http.configSoTimeout(10000);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("data", data);

        // The callback receives the page number and keyword this request was made for.
        http.send(HttpRequest.HttpMethod.GET, url, params,
                new SearchRequestCallback(SearchReasultActivity.this, num, keyword));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is then expected to be non-null with a "play" extra.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_PLAY:
                    PlayBean play = (PlayBean) data.getSerializableExtra("play");
                    updateSubscribeState(play);
                default:
                    break;
            }
        }
    }

    /**
     * Copies only the subscribed flag onto currentPlay and redraws only when it differs, e.g.
     * returned true against stored false sets true. A null play or currentPlay changes nothing,
     * and adapter must exist once the flags differ.
     */
    private void updateSubscribeState(PlayBean play) {
        if (play != null && this.currentPlay != null) {
            if (play.isIssubscibe() != currentPlay.isIssubscibe()) {
                this.currentPlay.setIssubscibe(play.isIssubscibe());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds PlayBean rows into item_online_play views, reusing convertView when the list hands one
     * in.
     */
    class ReasultActivityAdapter extends BaseAdapter {

        final SearchReasultActivity activity = SearchReasultActivity.this;
        protected final String tag = ReasultActivityAdapter.class.getSimpleName();
        private List<PlayBean> plays;
        private LayoutInflater inflater;
        private Context context;

        public ReasultActivityAdapter(final List<PlayBean> plays, Context context) {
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
            // The row position doubles as its id.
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
            // The subscribe state is shown only by the background selector; the text is a single
            // space in both cases.
            if (!play.isIssubscibe()) {
                subscribeTextView.setBackgroundResource(R.drawable.selector_subscribe_no);
                subscribeTextView.setText(" ");
            } else {
                subscribeTextView.setBackgroundResource(R.drawable.selector_subscribe_yes);
                subscribeTextView.setText(" ");
            }
            // A fresh listener is set on every bind so a recycled row acts on the play it now
            // shows.
            subscribeTextView.setOnClickListener(new PlayClickListener2(this, play));//"订阅"被点击
            return view;
        }

        /**
         * Creates a LoadingDialog and asks the PlaySubscribeManager singleton to subscribe the
         * play, passing a SubscribeCallback2 that holds this adapter, the dialog and the play.
         */
        void toggleSubscribe(final PlayBean play) {
            final LoadingDialog loadingDialog = new LoadingDialog(SearchReasultActivity.this, false);

            PlaySubscribeManager.getInstance().subscribe(play, new SubscribeCallback2(this, loadingDialog, play));
        }
    }


    @Override
    protected void onDestroy() {
        // Removes every pending message and callback of handler4 before the activity is destroyed,
        // so none of them runs against it afterwards.
        handler4.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
    /**
     * Play last opened from the list; updateSubscribeState copies the returned flag onto it.
     */
    PlayBean currentPlay;

    /**
     * Built with this activity, so it can reach the activity's fields.
     */
    Handler handler4 = new SearchResultHandler(this);

}
