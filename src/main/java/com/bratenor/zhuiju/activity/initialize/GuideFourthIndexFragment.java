/*
 * Last page of the new guide. It uses the same view ids as the first index page, hides the skip
 * button, shows the fourth page icon and retitles the next-step text as the start button. Its only
 * click handler is a FourthGuideClickListener built with this fragment. The host activity must
 * implement GuideListener and is kept in a package-private field set in onAttach.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;

public class GuideFourthIndexFragment extends BaseFragment {
    private static final String TAG = GuideFourthIndexFragment.class
            .getSimpleName();
    /**
     * Package-private rather than private, so classes in this package can reach it.
     */
    GuideListener listener;
    @ViewInject(R.id.skip_index_btn)
    Button skipIndexBtn;
    @ViewInject(R.id.guide_step_page_icon)
    ImageView pageIcon;
    @ViewInject(R.id.next_step_tv)
    TextView startUsingText;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (GuideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements GuideListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_fourth_page, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the annotated fields from the inflated root. It must come before setupViews and
        // bindClickListeners, which use them.
        ViewUtils.inject(this, getView());
        setupViews();
        bindClickListeners();
    }

    private void setupViews() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other views
        // stay where they were on earlier pages.
        skipIndexBtn.setVisibility(View.INVISIBLE);
        pageIcon.setImageResource(R.drawable.guide_number_4);
        startUsingText.setText("开始使用");
    }

    private void bindClickListeners(){
        // Only the start text gets a listener, and the hidden skip button gets none here.
        startUsingText.setOnClickListener(new FourthGuideClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
