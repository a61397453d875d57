/*
 * Sends the login request on its own thread and passes the server's reply to the fragment's
 * handler. It reads the user name and password that RegisterClickListener stored on the fragment,
 * so those fields must be set before start is called.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.net.RouterApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录线程
 */
class LoginThread extends Thread {

    final RegisterClickListener registerClickListener;

    LoginThread(RegisterClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("uname", registerClickListener.fragment.userName);
        params.put("pwd", registerClickListener.fragment.password);
        // UserFragmentHandler compares this string with "ok" and "accoutnsfali".
        String result = RouterApi.getInstance().loginUser(params);
        Log.i("log", result + "result");
        Message message = new Message();
        // what 2 selects the login branch in UserFragmentHandler; registration uses 1.
        message.what = 2;
        message.obj = result;
        registerClickListener.fragment.handler.sendMessage(message);
    }
}
