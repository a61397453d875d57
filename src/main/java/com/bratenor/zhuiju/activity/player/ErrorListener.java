/*
 * Logs the two error codes from the player and returns false, so this listener does not report the
 * error as handled.
 */
package com.bratenor.zhuiju.activity.player;

import android.util.Log;

import io.vov.vitamio.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

    final Player1Activity activity;

    ErrorListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int arg1, int arg2) {
        Log.d(Player1Activity.TAG, "onError:" + arg1 + ":" + arg2);
        return false;
    }

}
