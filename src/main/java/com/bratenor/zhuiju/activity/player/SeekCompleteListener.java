/*
 * Logs the player position each time a seek completes, such as the resume seek after preparation;
 * it changes no state.
 */
package com.bratenor.zhuiju.activity.player;

import android.util.Log;

import io.vov.vitamio.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {

    final Player1Activity activity;

    SeekCompleteListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Log.d(Player1Activity.TAG, "onSeekComplete:" + mp.getCurrentPosition());
    }
}
