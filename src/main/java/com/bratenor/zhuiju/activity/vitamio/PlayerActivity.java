/*
 * Plays one video with the Vitamio VideoView and keeps a resume point in the play-record database.
 * onCreate checks the Vitamio libraries, binds views and loads the VideoBean from the intent,
 * restoring the saved position from any matching record. Each onResume rebuilds the player, and
 * ResumeOnPreparedListener seeks to savedPosition once media is ready. onPause and buffering
 * starts update savedPosition, and finish, reached on completion or user exit, stores position,
 * duration and percent progress as a new record.
 */
package com.bratenor.zhuiju.activity.vitamio;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

@Deprecated
public class PlayerActivity extends BaseFragmentActivityUmeng implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener {
    private static final String TAG = PlayerActivity.class.getSimpleName();

    /**
     * Package-private, like savedPosition, because ResumeOnPreparedListener reads both directly.
     */
    @ViewInject(R.id.buffer)
    VideoView videoView;

    @ViewInject(R.id.probar)
    private ProgressBar pb;

    @ViewInject(R.id.download_rate)
    private TextView downloadRateView;

    @ViewInject(R.id.load_rate)
    private TextView loadRateView;

    //当前播放进度
    long savedPosition = 0;
    private RecordDbUtil recordDbUtil;
    private VideoBean videoBean;
    private long lastSavedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the libraries are missing, the method returns before the layout or intent data are
        // set up.
        if (!LibsChecker.checkVitamioLibs(this)) {
            Log.d(TAG, "未找到lib,请重试");
            return;
        }
        setContentView(R.layout.activity_video_player);
        ViewUtils.inject(this);
        initFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A duration of zero or less means the media is not loaded yet, so the previous resume
        // point is kept.
        if (videoView != null && videoView.getDuration() > 0) {
            savedPosition = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so returning from the background reopens the
        // path and seeks back to the position captured in onPause.
        startPlayback();
    }

    /**
     * Every exit route, including completion and the missing-bean path, passes through here; the
     * play record is saved when there is a video to record.
     */
    @Override
    public void finish() {
        LogUtil.log(TAG, "finish");
        savePlayRecord();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "on back");
                break;
            case KeyEvent.KEYCODE_HOME:
                Log.d(TAG, "on home click");
                break;
            default:
                Log.d(TAG, "other key click");
                break;
        }
        // The keys are only logged; passing them on keeps the default handling, so Back still
        // leads to finish.
        return super.onKeyDown(keyCode, event);
    }

    private void initFromIntent() {
        videoBean = (VideoBean) getIntent().getSerializableExtra("videobean");
        Log.d(TAG, "videoBean:\n" + videoBean);
        recordDbUtil = new RecordDbUtil(this);
        if (videoBean != null) {
            //初始化
            PlayRecordBean playRecordBean = recordDbUtil.findPlayRecord(videoBean.getPlayid(), videoBean.getVideoid());
            if (playRecordBean != null) {
                savedPosition = playRecordBean.getCurrentPosition();
                if (savedPosition < 0) {
                    savedPosition = 0;
                }
            }
        } else {
            ToastUtil.showLong("视频信息不能为空");
            // savePlayRecord returns early here because videoBean is null, so no record is
            // written.
            finish();
        }
    }

    private void startPlayback() {
        videoView.setVideoPath(videoBean.getFile());
        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        videoView.setBufferSize(2048 * 1024);
        videoView.requestFocus();
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setFileName(videoBean.getName());
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        // Seeking is deferred to the prepared callback, since the stored position cannot be
        // applied before the media is prepared.
        videoView.setOnPreparedListener(new ResumeOnPreparedListener(this));
    }

    @Override
    public boolean onInfo(MediaPlayer arg0, int what, int prec) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Only pauses, shows the overlay and records a resume point if playback was
                // running; a buffering start while paused changes nothing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pb.setVisibility(View.VISIBLE);
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);
                    savedPosition = videoView.getCurrentPosition();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Playback restarts at the end of buffering even if it had not been paused at its
                // start.
                videoView.start();
                pb.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                break;
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                downloadRateView.setText(prec + "kb/s" + "  ");
                break;
        }
        // Returning true marks each info event as handled, including kinds not matched above.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        loadRateView.setText(percent + "%");
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // The position at completion is near the duration, so the saved record shows about 100%
        // progress.
        finish();
    }

    private void savePlayRecord() {
        if (videoView == null || videoBean == null) {
            Log.d(TAG, "mVideoView is null cann't save position");
            return;
        }
        long duration = videoView.getDuration();
        // Also prevents dividing by zero in the progress calculation below.
        if (duration <= 0) {
            return;
        }
        savedPosition = videoView.getCurrentPosition();
        // Multiplies in long before dividing, so large positions do not overflow: 1,800,000 of
        // 3,600,000 ms gives 50.
        int progress = (int) (savedPosition * 100 / duration);
        Log.d(TAG, "curPostion:" + savedPosition + ";duration:" + duration);
        PlayRecordBean playRecordBean = new PlayRecordBean(videoBean.getPlayid(), videoBean.getVideoid(), progress, savedPosition, duration, System.currentTimeMillis());
        recordDbUtil.savePlayRecord(playRecordBean);
    }
}
