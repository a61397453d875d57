/*
 * Plays one video, passed in as a serialized VideoBean under the "videobean" extra, in a Vitamio
 * VideoView, and resumes from the position stored for its play id and video id. onCreate checks
 * the native libraries, injects the views, loads the record and then sets up the player. Setup
 * attaches the listener objects from this package, which read and write the package-private views
 * and savedPosition directly. Screen, unlock, headset, battery and call-state listeners are
 * registered together by toggleReceivers during setup and removed by the same method in onDestroy.
 * finish saves the current position, percentage and duration back to the record store.
 */
package com.bratenor.zhuiju.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bratenor.zhuiju.R;
import com.bratenor.zhuiju.activity.BaseFragmentActivityUmeng;
import com.bratenor.zhuiju.activity.follow.bean.VideoBean;
import com.bratenor.zhuiju.activity.follow.bean.db.PlayRecordBean;
import com.bratenor.zhuiju.activity.follow.bean.db.RecordDbUtil;
import com.bratenor.zhuiju.commonutil.AppUtil;
import com.bratenor.zhuiju.commonutil.LogUtil;
import com.bratenor.zhuiju.commonutil.ToastUtil;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.OutlineTextView;
import io.vov.vitamio.widget.VideoView;

/**
 * 播放器界面
 */
@Deprecated
public class Player1Activity extends BaseFragmentActivityUmeng {
    /**
     * Log tag shared by the listener classes in this package.
     */
    static final String TAG = Player1Activity.class.getSimpleName();

    /**
     * The filters are built once in the static block and reused by each registration in
     * toggleReceivers.
     */
    private final static IntentFilter userPresentFilter;
    private final static IntentFilter screenOnFilter;
    private final static IntentFilter headsetPlugFilter;
    private final static IntentFilter batteryFilter;

    static {
        userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT); // 用户解锁

        // One filter carries both screen actions, so ScreenReceiver tells them apart by the action
        // string.
        screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);

        headsetPlugFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);

        batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    @ViewInject(R.id.buffer)
    VideoView videoView;

    @ViewInject(R.id.probar)
    ProgressBar progressBar;

    @ViewInject(R.id.download_rate)
    TextView downloadRateText;

    @ViewInject(R.id.load_rate)
    TextView loadRateText;

    /**
     * 视频信息
     */
    private VideoBean videoBean;

    /**
     * 播放记录
     */
    private RecordDbUtil recordDbUtil;

    /**
     * 屏幕Receiver
     */
    private ScreenReceiver screenReceiver;

    /**
     * 耳机插拔Receiver
     */
    private HeadsetPlugReceiver headsetReceiver;

    /**
     * 解锁观察者
     */
    private UserPresentReceiver userPresentReceiver;

    /**
     * 电量变化观察者
     */
    private BatteryReceiver batteryReceiver;

    /**
     * 电话状态监控
     */
    private TelephonyManager telephonyManager;

    /**
     * Position to resume from: loadVideoRecord fills it from the stored record,
     * PreparedSeekListener seeks to it, InfoListener updates it when buffering starts, and
     * savePlayRecord overwrites it.
     */
    long savedPosition = 0;

    private long startPosition = 0;

    /**
     * These listener objects are created with the activity and attached to the VideoView in
     * setupPlayer.
     */
    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    /**
     * 加载百分比视图
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    /**
     * 视频播放完成监听器
     */
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    /**
     * 调试功能用的监听器
     */
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);

    /**
     * 字幕监听器
     */
    private MediaPlayer.OnTimedTextListener timedTextListener = new TimedTextListener(this);

    /**
     * 错误回调
     */
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    /**
     * True between the registering call and the unregistering call of toggleReceivers; onDestroy
     * checks it so that removal only happens after registration.
     */
    private boolean receiversRegistered = false;

    private PhoneStateListener callStateListener = new CallStateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning before setContentView leaves videoView and videoBean null, a case that
        // savePlayRecord checks for when finish runs.
        if (!LibsChecker.checkVitamioLibs(this)) {
            Log.d(TAG, "未找到lib,请重试");
            return;
        }

        setContentView(R.layout.activity_video_player);

        // Injection must come before setupPlayer, because it fills videoView and the other
        // annotated views used there and by the listeners.
        ViewUtils.inject(this);

        // Loads savedPosition before setupPlayer attaches PreparedSeekListener, so the seek after
        // preparation uses the stored value.
        loadVideoRecord();

        if (videoBean == null) {
            return;
        }

        setupPlayer();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are registered only when setupPlayer ran, so an early return from onCreate
        // leaves nothing to remove.
        if (receiversRegistered) {
            toggleReceivers();
        }
    }

    @Override
    public void finish() {
        LogUtil.log(TAG, "finish");
        // Saving runs before super.finish, so the finish calls from CompletionListener and from
        // the missing-bean path both try to save first.
        savePlayRecord();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Log.d(TAG, "on home click");
                break;

            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "on back");
                break;

            default:
                Log.d(TAG, "other key click");
                break;
        }
        // Keys are only logged, and the default handling still applies.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 读取播放历史记录
     */
    private void loadVideoRecord() {
        // finish() below only schedules closing, so onCreate checks videoBean before calling
        // setupPlayer.
        videoBean = (VideoBean) getIntent().getSerializableExtra("videobean");
        // Created even when videoBean is null; savePlayRecord then returns before using it.
        recordDbUtil = new RecordDbUtil(this);

        if (videoBean != null) {
            // With no record, savedPosition stays at 0 and playback starts from the beginning.
            PlayRecordBean playRecordBean = recordDbUtil.findPlayRecord(videoBean.getPlayid(), videoBean.getVideoid());
            if (playRecordBean != null) {
                savedPosition = playRecordBean.getCurrentPosition();
                // A negative stored position is clamped to 0 before seeking.
                if (savedPosition < 0) {
                    savedPosition = 0;
                }
            }
        } else {
            ToastUtil.showLong("视频信息不能为空");
            finish();
        }
    }

    /**
     * 初始化播放器
     */
    private void setupPlayer() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕常亮
        // The video source is the VideoBean's file value, passed to setVideoPath unchanged.
        videoView.setVideoPath(videoBean.getFile());

        // Buffer size is set to 2 * 1024 * 1024, that is 2097152.
        videoView.setBufferSize(2 * 1024 * 1024);

        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        videoView.setVolume(1.0f, 1.0f);

        videoView.requestFocus();

        // The custom controller inflates its own layout; setFileName and setInfoView below
        // configure it after it is attached.
        MediaController mediaController = new MyMediaController(this);

        videoView.setMediaController(mediaController);
        // A new PreparedSeekListener is created here, while the other listeners are fields.
        videoView.setOnPreparedListener(new PreparedSeekListener(this));
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);
        videoView.setOnTimedTextListener(timedTextListener);

        mediaController.setFileName(videoBean.getName());
        mediaController.setInfoView(new OutlineTextView(this));

        // Registration comes last, after every player listener is attached, so the receivers that
        // pause or start videoView find it set up.
        toggleReceivers();

    }

    /**
     * 保存目前播放记录
     */
    private void savePlayRecord() {
        // Covers the early exits from onCreate, where the views were never injected or no bean was
        // passed.
        if (videoView == null || videoBean == null) {
            Log.d(TAG, "mVideoView is null cann't save position");
            return;
        }
        savedPosition = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        // An unknown or zero duration skips saving, which also avoids dividing by zero below.
        if (duration <= 0) {
            return;
        }
        // Percentage watched, computed in long arithmetic before the cast; for example, 30000 of
        // 120000 gives 30000 * 100 / 120000 = 25.
        int percent = (int) (savedPosition * 100 / duration);

        Log.d(TAG, "curPostion:" + savedPosition + ";duration:" + duration);

        // The current system time is stored with the play id, video id, percentage, position and
        // duration.
        PlayRecordBean playRecordBean = new PlayRecordBean(videoBean.getPlayid(), videoBean.getVideoid(), percent, savedPosition, duration,
                System.currentTimeMillis());
        recordDbUtil.savePlayRecord(playRecordBean);
    }

    /**
     * 屏幕监听
     */
    private class ScreenReceiver extends BroadcastReceiver {
        private boolean screenOn = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, intent.getAction());
            // Screen off always pauses; screen on does not resume, which leaves that to
            // UserPresentReceiver after unlock.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOn = false;
                videoView.pause();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOn = true;
            }
        }
    }

    /**
     * 耳机插拔监听
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, intent.getAction());
            if (intent != null && intent.hasExtra("state")) {
                // For headset plug broadcasts, state 0 means unplugged and 1 means plugged; the
                // default -1 only applies if the extra is absent, which hasExtra has ruled out.
                int state = intent.getIntExtra("state", -1);
                Log.d(TAG, "HeadsetPlugReceiver state:" + state);
                // 耳机拔出时暂停音乐播放
                if (state == 0) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
            }
        }
    }


    /**
     * 用户解锁监听
     */
    private class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, intent.getAction());
            Log.d(TAG, "UserPresentReceiver:" + intent.getExtras());
            // Playback restarts after unlock only when AppUtil.isProcessRunning reports true for
            // this activity's class name.
            if (isActivityOnTop()) {
                videoView.start();
            }
        }
    }

    /**
     * 测电量查看监听
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, intent.getAction());
            // Level is scaled to a percentage; for example, level 45 on scale 50 gives 45 * 100 /
            // 50 = 90, and a scale of 0 leaves 0 so there is no division by zero.
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            int mBatteryLevel = 0;
            if (scale > 0) {
                mBatteryLevel = level * 100 / scale;
            }
            // Capped at 100; the result is only logged.
            if (mBatteryLevel > 100) {
                mBatteryLevel = 100;
            }
            String levelLabel = String.valueOf(mBatteryLevel) + "%";

            Log.d(TAG, "mBatteryLevel:" + levelLabel);
        }
    }

    private boolean isActivityOnTop() {
        return AppUtil.isProcessRunning(getApplicationContext(),
                this.getClass().getName());
    }


    /**
     * Switches between registering every receiver plus the call-state listener and removing them
     * all, based on receiversRegistered, so calls must alternate: setupPlayer registers and
     * onDestroy removes.
     */
    private void toggleReceivers() {
        if (!receiversRegistered) {
            screenReceiver = new ScreenReceiver();
            userPresentReceiver = new UserPresentReceiver();
            batteryReceiver = new BatteryReceiver();
            headsetReceiver = new HeadsetPlugReceiver();

            // 注册屏幕变更观察者
            registerReceiver(screenReceiver, screenOnFilter);

            // 注册用户解锁观察者
            registerReceiver(userPresentReceiver, userPresentFilter);

            registerReceiver(headsetReceiver, headsetPlugFilter);

            // Battery changes are a sticky broadcast, so this receiver fires once right away with
            // the current level.
            registerReceiver(batteryReceiver, batteryFilter);

            receiversRegistered = true;

            // 注册电话状态监听器
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // LISTEN_CALL_STATE routes call changes to CallStateListener.onCallStateChanged.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            try {
                // 先注销电话状态监听器，未注册的Receiver注销时会抛出异常
                if (telephonyManager != null) {
                    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                }

                if (screenReceiver != null) {
                    unregisterReceiver(screenReceiver);
                }

                if (userPresentReceiver != null) {
                    unregisterReceiver(userPresentReceiver);
                }

                // Unregistering a receiver that was not registered throws
                // IllegalArgumentException; the catch keeps the flag reset.
                if (headsetReceiver != null) {
                    unregisterReceiver(headsetReceiver);
                }

                if (batteryReceiver != null) {
                    unregisterReceiver(batteryReceiver);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            // The flag is reset even when an unregister call threw, although the exception skips
            // any unregister calls after the failing one.
            receiversRegistered = false;
        }
    }


}
