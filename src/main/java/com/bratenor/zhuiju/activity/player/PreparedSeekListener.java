/*
 * Once the media is prepared, sets playback speed to 1.0 and seeks to the activity's
 * savedPosition, taken from the stored play record or left at 0.
 */
package com.bratenor.zhuiju.activity.player;

import io.vov.vitamio.MediaPlayer;

class PreparedSeekListener implements MediaPlayer.OnPreparedListener {

    final Player1Activity activity;

    PreparedSeekListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setPlaybackSpeed(1.0f);
        activity.videoView.seekTo(activity.savedPosition);
    }
}
