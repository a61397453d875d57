/*
 * Ends playback by toasting, logging and finishing the activity; the activity's overridden finish
 * saves the play record first, so a completed video stores its final position.
 */
package com.bratenor.zhuiju.activity.player;

import android.util.Log;

import com.bratenor.zhuiju.commonutil.ToastUtil;

import io.vov.vitamio.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final Player1Activity activity;

    CompletionListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        ToastUtil.showLong("播完了");
        Log.d(Player1Activity.TAG, "onCompletion");
        activity.finish();
    }
}
