/*
 * First numbered page of the new guide. It inflates its layout, lets xUtils fill the annotated
 * views, and sends taps to the host activity through GuideListener. The next-step text asks the
 * host for the second index page, and the skip button asks for the skip dialog. The host is
 * captured in onAttach and must implement GuideListener. The views exist only after injection has
 * run in onActivityCreated.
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

public class GuideFirstIndexFragment extends BaseFragment implements View.OnClickListener {
    private static final String INDEX_ARG = "index";
    private static final String TAG = GuideFirstIndexFragment.class
            .getSimpleName();
    private GuideListener listener;
    @ViewInject(R.id.skip_index_btn)
    Button skipIndexBtn;
    @ViewInject(R.id.guide_step_page_icon)
    ImageView pageIcon;
    @ViewInject(R.id.next_step_tv)
    TextView nextStepText;

    public static GuideFirstIndexFragment newInstance(int index) {
        // The step number goes into the arguments Bundle under the index key, so it survives when
        // the framework re-creates the fragment.
        GuideFirstIndexFragment fragment = new GuideFirstIndexFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_ARG, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without GuideListener fails at attach time with a ClassCastException naming
            // the activity, before any click can reach a null listener.
            this.listener = (GuideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements GuideListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the container is not used and the layout root's layout_ attributes
        // are not applied.
        return inflater.inflate(R.layout.fragment_index_first_page, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come first: setupViews and bindClickListeners read the injected fields,
        // which are null before it.
        ViewUtils.inject(this, getView());
        setupViews();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupViews(){

    }

    private void bindClickListeners(){
        skipIndexBtn.setOnClickListener(this);
        nextStepText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched by view id. pageIcon is injected but has no click handler.
        switch (v.getId()) {
            case R.id.next_step_tv:
                this.listener.showSecondIndexPage();
                break;
            case R.id.skip_index_btn:
                this.listener.showSkipDialog();
            default:
                break;
        }
    }
}
