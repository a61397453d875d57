/*
 * Shows the opening page of the setup guide and turns its two taps into calls on the hosting
 * activity, which must implement GuideListener. The listener is captured in onAttach and the
 * layout is inflated in onCreateView. The annotated views are filled in and wired only in
 * onActivityCreated, once getView() returns the inflated root. The begin button asks the host for
 * the first index page, and the look-around text asks it for the skip dialog.
 */
package com.bratenor.zhuiju.activity.initialize;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;

public class BeginExperienceFragment extends BaseFragment implements View.OnClickListener {
    private static final String INDEX_ARG = "index";
    private static final String TAG = BeginExperienceFragment.class
            .getSimpleName();
    /**
     * Set in onAttach and used by onClick, so clicks rely on onAttach having run first.
     */
    private GuideListener listener;
    @ViewInject(R.id.begin_experience_btn)
    Button beginExperienceBtn;
    @ViewInject(R.id.look_around_tv)
    TextView lookAroundText;

    /**
     * 实例化Fragment
     *
     * @param index
     * @return Frgment构造数据
     */
    public static BeginExperienceFragment newInstance(int index) {
        // The index goes into an arguments Bundle so it survives when the framework re-creates the
        // fragment.
        BeginExperienceFragment fragment = new BeginExperienceFragment();
        Bundle args = new Bundle();
        args.putInt(INDEX_ARG, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement GuideListener fails here with a ClassCastException
            // naming the activity, rather than on the first click.
            this.listener = (GuideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements GuideListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt(INDEX_ARG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the container unused, and the layout root's layout_
        // attributes are not applied.
        View rootView = inflater.inflate(R.layout.fragment_begin_experience, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection needs the inflated root, so it runs here rather than in onCreate.
        // bindClickListeners must follow it, because both view fields stay null until injection.
        ViewUtils.inject(this, getView());
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindClickListeners(){
        beginExperienceBtn.setOnClickListener(this);
        lookAroundText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is dispatched by view id, and both ids belong to this fragment's layout.
        switch (v.getId()) {
            case R.id.begin_experience_btn:
                this.listener.showFirstIndexPage();
                break;
            case R.id.look_around_tv:
                this.listener.showSkipDialog();
            default:
                break;
        }
    }
}
