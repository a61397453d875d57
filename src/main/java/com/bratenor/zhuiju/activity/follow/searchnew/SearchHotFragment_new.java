/*
 * Shows up to twenty hot plays as fixed text slots and opens a play's detail screen when a slot is
 * tapped. onActivityCreated injects the twenty TextViews, makes this fragment the click listener
 * of each, then calls loadHotPlays, which sends a GET request whose reply goes to HotListCallback.
 * That callback and HotWordHandler are both given this fragment, so they can reach playBeans and
 * messageHandler. onClick turns a slot id into a zero-based index and openPlayInfo reads playBeans
 * at that index.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.follow.bean.PlayBean;
import com.bratenor.zhuiju.activity.follow.playinfos.PlayInfosActivity;
import com.bratenor.zhuiju.commonutil.ActivityNavigator;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHotFragment_new extends BaseFragment implements
		View.OnClickListener {

	private Context context;

	static final String tag = SearchHotFragment_new.class.getSimpleName();

	public static SearchHotFragment_new newInstance(Context context) {
		SearchHotFragment_new fragment = new SearchHotFragment_new();
		fragment.context = context;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView");
		// Inflated with a null parent, so the container's layout parameters are not applied to the
		// root view.
		View view = inflater.inflate(R.layout.fragment_search_hot_new, null);
		return view;
	}

	@ViewInject(R.id.host_list_1)
	TextView hostListItem1;

	@ViewInject(R.id.host_list_2)
	TextView hostListItem2;

	@ViewInject(R.id.host_list_3)
	TextView hostListItem3;

	@ViewInject(R.id.host_list_4)
	TextView hostListItem4;

	@ViewInject(R.id.host_list_5)
	TextView hostListItem5;

	@ViewInject(R.id.host_list_6)
	TextView hostListItem6;

	@ViewInject(R.id.host_list_7)
	TextView hostListItem7;

	@ViewInject(R.id.host_list_8)
	TextView hostListItem8;

	@ViewInject(R.id.host_list_9)
	TextView hostListItem9;

	@ViewInject(R.id.host_list_10)
	TextView hostListItem10;

	@ViewInject(R.id.host_list_11)
	TextView hostListItem11;

	@ViewInject(R.id.host_list_12)
	TextView hostListItem12;

	@ViewInject(R.id.host_list_13)
	TextView hostListItem13;

	@ViewInject(R.id.host_list_14)
	TextView hostListItem14;

	@ViewInject(R.id.host_list_15)
	TextView hostListItem15;

	@ViewInject(R.id.host_list_16)
	TextView hostListItem16;

	@ViewInject(R.id.host_list_17)
	TextView hostListItem17;

	@ViewInject(R.id.host_list_18)
	TextView hostListItem18;

	@ViewInject(R.id.host_list_19)
	TextView hostListItem19;

	@ViewInject(R.id.host_list_20)
	TextView hostListItem20;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Injection must run before the listeners are set, because every hostListItem field is
		// null until ViewUtils fills it from the view returned by onCreateView.
		ViewUtils.inject(this, getView());
		hostListItem1.setOnClickListener(this);
		hostListItem2.setOnClickListener(this);
		hostListItem3.setOnClickListener(this);
		hostListItem4.setOnClickListener(this);
		hostListItem5.setOnClickListener(this);
		hostListItem6.setOnClickListener(this);
		hostListItem7.setOnClickListener(this);
		hostListItem8.setOnClickListener(this);
		hostListItem9.setOnClickListener(this);
		hostListItem10.setOnClickListener(this);
		hostListItem11.setOnClickListener(this);
		hostListItem12.setOnClickListener(this);
		hostListItem13.setOnClickListener(this);
		hostListItem14.setOnClickListener(this);
		hostListItem15.setOnClickListener(this);
		hostListItem16.setOnClickListener(this);
		hostListItem17.setOnClickListener(this);
		hostListItem18.setOnClickListener(this);
		hostListItem19.setOnClickListener(this);
		hostListItem20.setOnClickListener(this);

		// Listeners are set before the request goes out, so a slot can be tapped while playBeans
		// is still empty; openPlayInfo ignores such taps.
		loadHotPlays();
	}

	/**
	 * Builds a JSON body with opcode 100010 and the app token, sends it as the single "data" query
	 * parameter of a GET to the servlet on URL_HOST_A, and hands the asynchronous reply to
	 * HotListCallback.
	 */
	public void loadHotPlays() {
		String host = AppConstants.URL_HOST_A;
		String url = host + "/vfs/servlet/AppReqServlet";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("opcode", 100010);
			jsonObject.put("token", MyApp.uuid);
		} catch (JSONException e) {
			ToastUtil.showLong("数据解析失败，请退出重试");
			e.printStackTrace();
		}

		String data = jsonObject.toString();
		LogUtil.log(tag, "热门剧集Url:" + url + "?data=" + data);
		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("data", data);

		// xUtils sends asynchronously; this method returns before any reply, and the callback
		// receives this fragment.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new HotListCallback(this));

	}

	/**
	 * Index i of this list belongs to slot host_list_(i+1); openPlayInfo reads it by that index.
	 */
	List<PlayBean> playBeans = new ArrayList<PlayBean>();

	private final int firstState = 0;
	private final int secondState = 1;

    /**
     * Built with this fragment, so the handler can reach its fields.
     */
    Handler messageHandler = new HotWordHandler(this);

	@Override
	public void onClick(View view) {
		// Maps slot ids to zero-based indexes, e.g. host_list_7 opens index 6; any other id is
		// ignored.
		switch (view.getId()) {
		case R.id.host_list_1:
			openPlayInfo(0);
			break;
		case R.id.host_list_2:
			openPlayInfo(1);
			break;
		case R.id.host_list_3:
			openPlayInfo(2);
			break;
		case R.id.host_list_4:
			openPlayInfo(3);
			break;
		case R.id.host_list_5:
			openPlayInfo(4);
			break;
		case R.id.host_list_6:
			openPlayInfo(5);
			break;
		case R.id.host_list_7:
			openPlayInfo(6);
			break;
		case R.id.host_list_8:
			openPlayInfo(7);
			break;
		case R.id.host_list_9:
			openPlayInfo(8);
			break;
		case R.id.host_list_10:
			openPlayInfo(9);
			break;
		case R.id.host_list_11:
			openPlayInfo(10);
			break;
		case R.id.host_list_12:
			openPlayInfo(11);
			break;
		case R.id.host_list_13:
			openPlayInfo(12);
			break;
		case R.id.host_list_14:
			openPlayInfo(13);
			break;
		case R.id.host_list_15:
			openPlayInfo(14);
			break;
		case R.id.host_list_16:
			openPlayInfo(15);
			break;
		case R.id.host_list_17:
			openPlayInfo(16);
			break;
		case R.id.host_list_18:
			openPlayInfo(17);
			break;
		case R.id.host_list_19:
			openPlayInfo(18);
			break;
		case R.id.host_list_20:
			openPlayInfo(19);
			break;
		}
	}

	/**
	 * Does nothing if the list holds fewer entries than the clicked slot, for example before the
	 * reply arrives or when the server returns fewer than twenty.
	 */
	private void openPlayInfo(int position) {
		if (position >= playBeans.size()) {
			return;
		}

		// The PlayBean travels as a Serializable extra under "play" with playType "online", and
		// the screen is launched without a request code, so no result comes back to this fragment.
		Intent intent = new Intent(SearchHotFragment_new.this.getActivity(),
				PlayInfosActivity.class);
		PlayBean play = playBeans.get(position);
		intent.putExtra("play", play); // 必须是可序列化的，
		intent.putExtra("playType", "online");
		ActivityNavigator.launchActivity(getActivity(), intent);
	}

}
