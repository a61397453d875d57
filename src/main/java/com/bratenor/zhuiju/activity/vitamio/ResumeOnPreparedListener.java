/*
 * On prepare, sets normal playback speed and seeks the activity's VideoView to the activity's
 * savedPosition, resuming where the play record or last pause left off.
 */
package com.bratenor.zhuiju.activity.vitamio;

import io.vov.vitamio.MediaPlayer;

class ResumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final PlayerActivity activity;

    ResumeOnPreparedListener(PlayerActivity mediaPlayerDemo) {
        this.activity = mediaPlayerDemo;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        mediaplayer.setPlaybackSpeed(1.0f);
        this.activity.videoView.seekTo(this.activity.savedPosition);
    }
}
