/*
 * Displays one LabStateBean as a title, a description and an on/off switch, and reports switch
 * taps to the host activity. The bean travels in the argument Bundle from newInstance, is read
 * back in onCreate, and is bound in onActivityCreated once xUtils has injected the views. The host
 * must implement StateListener: onAttach enforces this, and StateSwitchClickListener calls it with
 * the bean.
 */
package com.bratenor.zhuiju.activity.mine.lab;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;
import com.bratenor.zhuiju.activity.mine.bean.LabStateBean;

public class StateFragment extends BaseFragment {
    private static final String TAG = StateFragment.class.getSimpleName();
    /**
     * Bundle key for the bean; putSerializable requires the bean to be Serializable.
     */
    public static final String ARG_STATE_BEAN = "stateBean";

    /**
     * Package-private so that StateSwitchClickListener can read the bean and the listener
     * directly.
     */
    LabStateBean stateBean;
    StateListener stateListener;

    @ViewInject(R.id.state_des_tv)
    private TextView descriptionText;
    @ViewInject(R.id.state_title_tv)
    private TextView titleText;
    @ViewInject(R.id.state_switch_iv)
    private ImageView switchView;

    /**
     * Building the fragment here keeps the bean in its arguments, which the framework restores
     * when it recreates the fragment.
     */
    public static StateFragment newInstance(LabStateBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATE_BEAN, bean);

        StateFragment fragment = new StateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rethrows with the activity's name, so a host that lacks StateListener fails at attach
        // time with a clear message instead of at the first tap.
        try {
            stateListener = (StateListener) activity;
        }catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement" + StateListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, for example when the fragment is built with the no-arg constructor,
        // stateBean stays null.
        if (bundle != null) {
            stateBean = (LabStateBean) bundle.getSerializable(ARG_STATE_BEAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lab_state, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to run here, after onCreateView has returned the view, because getView()
        // is null before that and bindState needs the injected fields.
        ViewUtils.inject(this, getView());
        bindState();
        Log.d(TAG, "stateBean:" + stateBean.toString());
    }


    private void bindState() {
        descriptionText.setText(stateBean.getDescription());
        titleText.setText(stateBean.getTitle());
        // State 1 shows the on drawable; any other value, including 0, shows the off drawable.
        switchView.setBackgroundResource(stateBean.getState() == 1 ? R.drawable.s_button_on : R.drawable.s_button_off);
        // The listener reads the fragment's stateBean at click time rather than keeping its own
        // copy.
        switchView.setOnClickListener(new StateSwitchClickListener(this));
    }

}
