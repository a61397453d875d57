/*
 * Shows one form that switches between login and register modes, with its submit button wired to
 * RegisterClickListener. The input views, the latest user name and password, and the handler are
 * package-private. This lets the listener, the worker threads and UserFragmentHandler read and
 * change them. Replies from the threads come back through the handler, which updates this
 * fragment.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserFragment extends BaseFragment {

    EditText userNameEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    TextView submitText;
    RelativeLayout forgetLayout;
    String userName, password;
    boolean loginMode = true;
    /**
     * Built when the fragment is constructed, so it binds to the Looper of the constructing
     * thread, and thread messages are handled there.
     */
    Handler handler = new UserFragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine_user, null);
        userNameEdit = (EditText) v.findViewById(R.id.et_username);
        passwordEdit = (EditText) v.findViewById(R.id.et_userpassword);
        confirmPasswordEdit = (EditText) v.findViewById(R.id.et_confirmpassword);
        submitText = (TextView) v.findViewById(R.id.user_register);
        forgetLayout = (RelativeLayout) v.findViewById(R.id.rl_forget);
        // Must run after the views are found, because setLoginMode uses forgetLayout,
        // confirmPasswordEdit and submitText.
        setLoginMode(loginMode);

        submitText.setOnClickListener(new RegisterClickListener(this));
        return v;
    }

    public static boolean containsChinese(String paramString) {
        // Matches one character from 一 to 龥, the basic CJK ideograph block; find returns true on
        // the first match anywhere in the string.
        Pattern localPattern = Pattern.compile("[一-龥]");
        Matcher localMatcher = localPattern.matcher(paramString);
        return localMatcher.find();
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
        if (this.loginMode) {
            forgetLayout.setVisibility(View.VISIBLE);
            confirmPasswordEdit.setVisibility(View.GONE);
            // RegisterClickListener compares against this exact label to choose login over
            // registration.
            submitText.setText("登  录");
        } else {
            forgetLayout.setVisibility(View.GONE);
            confirmPasswordEdit.setVisibility(View.VISIBLE);
            submitText.setText("注  册");
        }
    }

}
