/*
 * Pager adapter over the PlayBeans of one HotBean. Each page shows a name, a poster, a subscribe
 * toggle, a "new" badge on the first page, and an overlay whose colour depends on the signed-in
 * user's counts. A page tap goes to ItemViewClickListener and then requestPlayInfo, which sends an
 * HTTP GET handled by PlayInfoCallback. The subscribe button goes to FollowClickListener, then
 * openPlay, then PlaySubscribeManager with a PlaySubscribeCallback. activity, playList,
 * loadingDialog and albumId are package-visible so those helper classes can use them.
 */
package com.bratenor.zhuiju.activity.newui.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.global.PlaySubscribeManager;
import com.bratenor.zhuiju.bean.HotBean;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LoadingDialog;
import com.bratenor.zhuiju.commonutil.PrefsHelper;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 推荐剧集的ViewPager适配器
*
*/
public class MyPagerAdapter extends PagerAdapter {
    Activity activity;
    private int mode;
    private final int pageOffset = 0;

    /**
     * Starts empty and is then replaced by a reference to the chosen HotBean's own list, not a
     * copy.
     */
    ArrayList<PlayBean> playList = new ArrayList<PlayBean>();
    private FollowClickListener followListener;
    private BitmapUtils bitmapUtils;
    LoadingDialog loadingDialog;
    int albumId;

    /**
     * mode等于-2时取列表的第一项，否则取mode位置的项
     */
    public MyPagerAdapter(Activity act, List<HotBean> pl, int md, BitmapUtils bitmapUtils) {
        this.activity = act;
        this.bitmapUtils = bitmapUtils;
        mode = md;
        loadingDialog = new LoadingDialog(act, false);
        followListener = new FollowClickListener();
        // mode also chooses the page layout in instantiateItem. A non-negative mode must be a
        // valid index into pl, or get(mode) throws.
        if (md == -2) {
            if (pl == null || pl.size() == 0) {
            } else {
                playList = pl.get(0).getPlayList();
                albumId = pl.get(0).getSpecialid();
            }
        } else {
            if (pl == null || pl.size() == 0) {

            } else {
                playList = pl.get(mode).getPlayList();
                albumId = pl.get(mode).getSpecialid();
            }
        }
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return playList == null || playList.size() == 0 ? 0 : playList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so the badge and subscribe icon are redrawn from current data.
        return POSITION_NONE;
    }

    /**
     * 相当于 ListView中的 getView方法
     *
     * @param position 当前的位置
     */
    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (mode != -2) {
            view = View.inflate(activity, R.layout.item_hotrecommend_viewpager, null);
        } else {
            view = View.inflate(activity, R.layout.item_classify_head_viewpager, null);
            TextView tv_update = ViewHolderUtil.get(view, R.id.tv_update);
            tv_update.setText(playList.get(position).getUpdateDescription());
        }
        View ll_top = ViewHolderUtil.get(view, R.id.top_view);
        ImageView iv_new = ViewHolderUtil.get(view, R.id.iv_new);
        ImageView iv_isfollow = ViewHolderUtil.get(view, R.id.iv_isfollow);
        // The position stored in the tag lets the single shared followListener find which PlayBean
        // was tapped.
        iv_isfollow.setTag(Integer.valueOf(position));
        iv_isfollow.setOnClickListener(followListener);

        if (playList.get(position).isIssubscibe()) {
            iv_isfollow.setBackgroundResource(R.drawable.selector_btn_unsubscribe);
        } else {
            iv_isfollow.setBackgroundResource(R.drawable.selector_btn_subscribe);
        }

        // The overlay is transparent when the user's counts contain this play's alias; otherwise,
        // including when nobody is signed in, it is translucent black.
        if (MyApp.userInfo != null && MyApp.userInfo.getExtras().getCounts().containsKey(playList.get(position).getAlias())) {
            ll_top.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        } else {
            ll_top.setBackgroundColor(activity.getResources().getColor(R.color.alpha_black_cc));
        }

        // The tag always comes from item 0, whatever the position, and matches the id
        // HotRecommendAdapter hands to HotPageChangeListener. Only page 0 can show the badge, and
        // it hides once the read string contains the tag.
        String tag = "shenqi" + playList.get(0).getPlayid();
        String readed = PrefsHelper.getNewsReadedCacheId();
        if (position == 0) {
            iv_new.setVisibility(View.VISIBLE);
            if (readed.contains(tag)) {
                iv_new.setVisibility(View.GONE);
            }

        } else {
            iv_new.setVisibility(View.GONE);
        }
        TextView getDesc = ViewHolderUtil.get(view, R.id.tv_desc);
        ImageView iv = ViewHolderUtil.get(view, R.id.iv_image);
        getDesc.setText(playList.get(position).getName());
        bitmapUtils.display(iv, playList.get(position).getPic());

        view.setOnClickListener(new ItemViewClickListener(this, iv_new, position));
        container.removeView(view);
        container.addView(view);
        return view;

    }

    /**
     * Subscription runs asynchronously through PlaySubscribeManager; the callback handles the
     * dialog and redraws the page.
     */
    private void openPlay(PlayBean play) {
        PlaySubscribeManager.getInstance().subscribe(play, new PlaySubscribeCallback(this, play));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    class FollowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            // Subscribing needs the alias to be a present config key; if the stored sn equals one
            // fixed value, a long toast appears and no subscription is made.
            if (CommonUtil.isConfigKeyPresent(playList.get(index).getAlias())) {
                if (PrefsHelper.getSn().equals("22012344321")) {
                    ToastUtil.showLong("您还没有绑定过盒子，暂时无法追剧");
                } else {
                    openPlay(playList.get(index));
                }
            } else {
                ToastUtil.showShort(R.string.can_not_use_tips);
            }

        }

    }

    public void requestPlayInfo(int index) {
        JSONObject json = new JSONObject();
        try {
            // If a put throws, a toast is shown, but the request is still sent with whatever
            // fields were already added.
            json.put("opcode", 200005);
            json.put("token", MyApp.uuid);
            json.put("playlistid", playList.get(index).getPlayid());
        } catch (JSONException e1) {
            ToastUtil.showLong("数据解析失败，请退出重试");
            e1.printStackTrace();
        }
        String jsonStr = json.toString();

        String url = AppConstants.URL_HOST_A + "/vfs/servlet/WxbReqServlet";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The whole JSON object goes as the single "data" query parameter of a GET request.
        params.addQueryStringParameter("data", jsonStr);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new PlayInfoCallback(this));
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates this adapter.
     */
    Handler handler = new PlayHandler(this);
    private final int preloadCount = 3;
}
