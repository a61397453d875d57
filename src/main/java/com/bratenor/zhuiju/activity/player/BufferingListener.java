/*
 * Shows the player's buffering percentage in the activity's load-rate text; for example, 42
 * becomes "42%".
 */
package com.bratenor.zhuiju.activity.player;

import io.vov.vitamio.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final Player1Activity activity;

    BufferingListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
        activity.loadRateText.setText(arg1 + "%");
    }
}
