/*
 * Each run posts the forgot-password countdown to handler5 as message 300.
 */
package com.bratenor.zhuiju.activity.login;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    CountdownTask(ForgetPasswdActivity forgetPasswdActivity) {
        this.activity = forgetPasswdActivity;
    }

    @Override
    public void run() {
        Message message = activity.handler5.obtainMessage(300);
        // The post-decrement sends the value from before this tick: with 60 stored, arg1 is 60 and
        // the field becomes 59.
        message.arg1 = activity.countdownSeconds--;
        activity.handler5.sendMessage(message);
    }

    final ForgetPasswdActivity activity;
}
