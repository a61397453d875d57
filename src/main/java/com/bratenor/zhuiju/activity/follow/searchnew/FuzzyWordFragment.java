/*
 * Shows suggestion words for the current search text in a list and forwards a chosen word to the
 * host activity through SearchHistoryStore. The host fills the words with appendWords before
 * showing the fragment, or with setWords while it is shown. FuzzyWordAdapter reads the shared
 * words field on each call, so whichever list is current is what renders. The adapter and list
 * view exist only after onActivityCreated injects the views, and onResume redraws the list.
 */
package com.bratenor.zhuiju.activity.follow.searchnew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.follow.bean.FuzzyWordBean;

import java.util.ArrayList;
import java.util.List;

public class FuzzyWordFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = FuzzyWordFragment.class.getSimpleName();
	/**
	 * Shared with the adapter: setWords swaps this reference, while appendWords refills it in
	 * place.
	 */
	List<FuzzyWordBean> words = new ArrayList();
	private FuzzyWordAdapter adapter;
	/**
	 * Host activity, set in onAttach and cleared in onDetach; while it is null, onWordSelected
	 * drops the word.
	 */
	private SearchHistoryStore listener;
	@ViewInject(R.id.fuzzy_word_lv)
	ListView wordListView;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 *
	 * @return A new instance of fragment FuzzyWordFragment.
	 */
	public static FuzzyWordFragment newInstance() {
		FuzzyWordFragment fragment = new FuzzyWordFragment();

		return fragment;
	}

	public FuzzyWordFragment() {
		//Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement SearchHistoryStore fails at attach time with a
			// ClassCastException naming the activity.
			this.listener = (SearchHistoryStore) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_fuzzy_word, container,
				false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection needs the inflated view, so it runs here rather than in onCreate; wordListView
		// stays null until this line.
		ViewUtils.inject(this, this.getView());
		Log.d(TAG, "onActivityCreated");
		this.adapter = new FuzzyWordAdapter(this.getActivity());
		this.wordListView.setAdapter(this.adapter);
		this.wordListView
				.setOnItemClickListener(new FuzzyWordClickListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws rows in case words changed while paused; the adapter exists because
		// onActivityCreated runs before onResume.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}

	public void onWordSelected(String word) {
		if (this.listener != null) {
			this.listener.saveWord(word);
		}
	}

	@Override
	public void onClick(View v) {

	}

	class FuzzyWordAdapter extends BaseAdapter {

		private Context context;

		class ViewHolder {

			TextView wordText;
			RelativeLayout goLayout;
			ImageView goIcon;


		}

		public FuzzyWordAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return words.size();
		}

		@Override
		public Object getItem(int i) {


			return words.get(i);

		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A row view and its ViewHolder are created only when no recycled view is offered;
			// recycled rows reuse the holder cached in the tag.
			if (view == null) {
				//新建行View
				view = LayoutInflater.from(context).inflate(
						R.layout.item_fuzzy_word, null);
				holder = new ViewHolder();
				holder.wordText = (TextView) view
						.findViewById(R.id.fuzzy_word_tv);
				holder.goIcon = (ImageView) view
						.findViewById(R.id.fuzzy_go_iv);
				holder.goLayout = (RelativeLayout) view
						.findViewById(R.id.fuzzy_go_rl);
				view.setTag(holder);
			} else {
				//直接获取缓存Holder
				holder = (ViewHolder) view.getTag();
			}

			FuzzyWordBean bean = words.get(i);
			// Only the keyword text is bound per row; goIcon and goLayout are looked up but not
			// set in this method.
			holder.wordText.setText(bean.getKeyword());
			return view;
		}
	}

	public void appendWords(List<FuzzyWordBean> words) {
		// Refills in place without notifying the adapter; the activity calls this just before
		// pushing the fragment, whose list binds the new contents when created. Passing the
		// field's own list empties it, because clear runs first.
		this.words.clear();
		this.words.addAll(words);
	}

	public void setWords(List<FuzzyWordBean> words) {
		// Adopts the caller's list by reference, so later changes to it appear on the next redraw;
		// notification happens only once the adapter exists.
		this.words = words;
		if (this.adapter != null) {
			this.adapter.notifyDataSetChanged();
		}
	}
}
