/*
 * Shows the user info screen and attaches RenewClickListener to its renew text.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;

public class UserInfoFragment extends BaseFragment {

    TextView renewText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the XML root are not resolved
        // against container.
        View v = inflater.inflate(R.layout.fragment_mine_userinfo, null);
        renewText = (TextView) v.findViewById(R.id.user_renew);
        renewText.setOnClickListener(new RenewClickListener(this));
        return v;
    }
}
