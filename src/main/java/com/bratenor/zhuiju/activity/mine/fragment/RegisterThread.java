/*
 * Sends the registration request on its own thread and posts the reply to the fragment's handler.
 * Like the login thread, it reads the user name and password that RegisterClickListener has
 * already set on the fragment.
 */
package com.bratenor.zhuiju.activity.mine.fragment;

import android.os.Message;
import android.util.Log;

import com.bratenor.zhuiju.net.RouterApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册线程
 */
class RegisterThread extends Thread {

    final RegisterClickListener registerClickListener;

    RegisterThread(RegisterClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("uname", registerClickListener.fragment.userName);
        params.put("pwd", registerClickListener.fragment.password);
        // The handler treats only "ok" as success and shows any other reply as a name-taken
        // message.
        String result = RouterApi.getInstance().registerUser(params);
        Log.i("log", result + "result");
        Message message = new Message();
        // what 1 selects the register branch in UserFragmentHandler.
        message.what = 1;
        message.obj = result;
        registerClickListener.fragment.handler.sendMessage(message);
    }
}
