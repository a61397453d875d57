/*
 * Logs subtitle events: plain text as received, and image updates by their first pixel byte and
 * their size.
 */
package com.bratenor.zhuiju.activity.player;

import android.util.Log;

import io.vov.vitamio.MediaPlayer;

class TimedTextListener implements MediaPlayer.OnTimedTextListener {

    final Player1Activity activity;

    TimedTextListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimedText(String text) {
        Log.d(Player1Activity.TAG, "onTimedText:" + text);
    }

    @Override
    public void onTimedTextUpdate(byte[] pixels, int width, int height) {
        // Reading pixels[0] throws ArrayIndexOutOfBoundsException for an empty array and
        // NullPointerException for null.
        Log.d(Player1Activity.TAG, "onTimedTextUpdate:" + pixels[0] + ":" + width + ":" + height);
    }
}
