/*
 * Reacts to player info events. When buffering starts during playback, it pauses, shows the
 * progress bar and the cleared rate texts, and stores the position in the activity's
 * savedPosition. When buffering ends, it restarts playback and hides those views. Rate changes
 * update the download text.
 */
package com.bratenor.zhuiju.activity.player;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {

    final Player1Activity activity;

    InfoListener(Player1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
        switch (arg1) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.downloadRateText.setText("");
                    activity.loadRateText.setText("");
                    activity.downloadRateText.setVisibility(View.VISIBLE);
                    activity.loadRateText.setVisibility(View.VISIBLE);

                    activity.savedPosition = activity.videoView.getCurrentPosition();
                }
                break;
            // Runs whether or not the start case paused, so playback starts here even if buffering
            // began while the video was paused.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                activity.videoView.start();
                activity.progressBar.setVisibility(View.GONE);
                activity.downloadRateText.setVisibility(View.GONE);
                activity.loadRateText.setVisibility(View.GONE);
                break;

            // arg2 carries the rate shown; for example, 350 becomes "350kb/s  ".
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                activity.downloadRateText.setText("" + arg2 + "kb/s" + "  ");
                break;
        }
        return true;
    }
}
