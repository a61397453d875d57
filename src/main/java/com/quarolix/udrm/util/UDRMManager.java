/*
 * Holds one shared instance, created at class load together with the LibUDRMPlayer it drives, and
 * mostly forwards calls to that native agent, passing its results through. Playback calls branch
 * on the static playerMode and streamMode. startPlayback saves its arguments, stops any current
 * session, starts a local chunked server or background agent where the mode needs one, rewrites
 * the URL to point at it and opens the chosen player. Position, duration and seek read the same
 * modes so times stay on one timeline. getPlayState can act as a watchdog that seeks back or
 * replays the saved start through restartPlayback.
 */
package com.quarolix.udrm.util;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Facade over the native DRM player and a MediaPlayerAdapter. playerMode 0 routes playback to the
 * wrapper and any other value routes it to the native player. streamMode selects how the source
 * URL is rewritten before playback.
 */
public class UDRMManager
{
  private static final String LOG_TAG = "Demo||LibUDRM";
  private static final int SEEK_THRESHOLD_MS = 5000;
  private static final int STATE_ERROR = 7;
  private static final int STATE_IDLE = 0;
  private static final int STATE_PAUSED = 4;
  private static final int STATE_PLAYING = 3;
  private static final int STATE_PREPARED = 2;
  private static final int STATE_PREPARING = 1;
  private static final int STATE_STOPPED = 5;
  private static final int STATE_BUFFERING = 6;
  private static final int CHUNK_MODE_OFF = 0;
  private static final int CHUNK_MODE_ON = 1;
  private static final int STREAM_DIRECT = 0;
  private static final int STREAM_M3U8_MASTER = 1;
  private static final int STREAM_M3U8_VARIANT = 2;
  private static final int STREAM_TS = 3;
  private static final int STREAM_PROXY = 4;
  /**
   * Created in the static block, so getInstance always returns the same object.
   */
  private static UDRMManager sInstance = null;
  private static final int TIMEOUT_STALL_MS = 10000;
  /**
   * Nothing in this class assigns playerMode, so the MediaPlayerAdapter paths (mode 0) are the
   * ones taken.
   */
  private static int playerMode = 0;
  /**
   * Starts as STREAM_PROXY (4), so startPlayback goes through the background agent and the seek,
   * duration and initial-time calls take the direct/proxy branch; getPlaybackTime adds no offset
   * in this mode.
   */
  private static int streamMode = 4;
  private static LibUDRMPlayer nativePlayer = null;;

  static
  {
    sInstance = new UDRMManager();
    try
    {
      // On failure the trace is printed and nativePlayer stays null, while sInstance already
      // exists.
      nativePlayer = LibUDRMPlayer.getInstance();
    }
    catch (LibUDRMException e)
    {
      e.printStackTrace();
    }
    
  }

  public int startFlag = 0;
  private MediaPlayerAdapter mediaPlayer = new MediaPlayerAdapter();
  /**
   * Position seen at the previous monitored getPlayState call, compared against the current one to
   * detect a stall.
   */
  private long lastPlaybackPosition = 0;
  /**
   * System.nanoTime stamp that is reset on start, on stop and when progress is seen; the stall
   * check measures from it.
   */
  private long lastActivityTime = 0;
  private String envPath = null;
  private String sourceUrl = null;
  private String playUrl = null;
  /**
   * UDRM IP and port, DSK IP and port, and authorization URL from the last startPlayback, replayed
   * by restartPlayback.
   */
  private String[] startArgs = { "", "", "", "", "" };
  private int startType = 0;
  /**
   * 1 lets the watchdog recover from states 7 and 6; it is set to 0 when a stall is stopped near
   * the end, and back to 1 by every startPlayback.
   */
  private long retryFlag = 1;
  private boolean monitoring = false;
  /**
   * Updated only by getPlayState in player mode 0, so isPlaying reflects the last poll and is
   * false before any poll.
   */
  private int lastPlayState;

  public static final int PLAYER_MODE_NONE = 0;

  public void setDisplay(SurfaceHolder holder)
  {
    if (playerMode == 0)
      this.mediaPlayer.setDisplay(holder);
    else
      nativePlayer.setDisplaySurface(holder);
  }

  public void setDisplays(SurfaceHolder surfaceHolderAudio, SurfaceHolder surfaceHolderVideo)
  {
    // Both players get a holder here regardless of playerMode: audio goes to the wrapper and video
    // to the native player.
    this.mediaPlayer.setDisplay(surfaceHolderAudio);
    nativePlayer.setDisplaySurface(surfaceHolderVideo);
  }

  public void initPlayer()
    throws LibUDRMException
  {
    nativePlayer.initialize();
  }

  public static UDRMManager getInstance()
    throws LibUDRMException
  {
    // The throws clause is never exercised by this body.
    return sInstance;
  }

  public boolean isReady()
  {
    return nativePlayer.isIomxEnabled();
  }

  public static synchronized void setLogEnabled(boolean enable)
  {
    LibUDRMPlayer.setIomxEnabled(enable);
  }

  public static synchronized void setContext(Context context)
  {
    LibUDRMPlayer.loadAudioPreferences(context);
  }

  public int[] getCapabilities()
  {
    return LibUDRMPlayer.detectCpuFeatures();
  }

  public boolean isPlaying()
  {
    boolean isPlayer = true;
    if (playerMode == 1)
    {
      isPlayer = nativePlayer.isPlaying();
    } else  {
      // State 3 is STATE_PLAYING; any other last-polled state, including the default 0, gives
      // false.
      if (lastPlayState != 3)
      isPlayer = false;
    }
    
    return isPlayer;
  }

  public void initNative(boolean debug)
    throws LibUDRMException
  {
    nativePlayer.nativeInit(debug);
  }

  public int agentInit() {
    return nativePlayer.UDRMAgentInit();
  }

  public int getDRMVersion(byte[] version, int[] size) {
    return nativePlayer.UDRMAgentGetDRMVersion(version, size);
  }

  public int setEnvironment(String udrmServerIP, String udrmServerPort, String dskServerIP, String dskServerPort, String envPath) {
    this.envPath = envPath;
    return nativePlayer.UDRMAgentSetEnv(udrmServerIP, udrmServerPort, dskServerIP, dskServerPort, envPath);
  }

  public int getDRMDeviceType() {
    return nativePlayer.UDRMAgentGetDRMDeviceType();
  }

  public int getCertCommonName(byte[] commonName, int[] size) {
    return nativePlayer.UDRMAgentGetCertCommonName(commonName, size);
  }

  public int getCertValidTime(byte[] certSdate, int[] certSdateSize, byte[] certValid, int[] certValidSize) {
    return nativePlayer.UDRMAgentGetCertValidTime(certSdate, certSdateSize, certValid, certValidSize);
  }

  public int getLastError(byte[] debugErrorInfo, int[] size) {
    return nativePlayer.UDRMAgentGetLastError(debugErrorInfo, size);
  }

  public List<HashMap<String, Object>> getDebugErrors() {
    List errorList = new ArrayList();

    HashMap error = new HashMap();
    byte[] debugErrorInfo = new byte[1024];
    int[] debugErrorInfoSize = new int[2];
    // Slot 0 passes the 1024-byte capacity and slot 1 returns the message length used to build
    // msg.
    debugErrorInfoSize[0] = 1024;
    int errorNum = nativePlayer.UDRMAgentGetDebugError(debugErrorInfo, debugErrorInfoSize);
    String msg = new String(debugErrorInfo, 0, debugErrorInfoSize[1]);

    error.put("ErrorNum", Integer.valueOf(errorNum));
    error.put("ErrorMessage", msg);
    // The list always holds exactly one map.
    errorList.add(error);

    return errorList;
  }

  public int getDRMStage(byte[] stage, int[] stageSize) {
    return nativePlayer.UDRMAgentGetDRMStage(stage, stageSize);
  }

  public int destroyAgent() {
    return nativePlayer.UDRMAgentDestroy();
  }

  public int checkDeviceStatus() {
    return nativePlayer.UDRMAgentCheckDeviceStatus();
  }

  /**
   * Also shuts down the chunked local server and the background proxy agent in every stream mode,
   * so any restart must start them again.
   */
  public void stopPlayback()
  {
    System.out.println("stoping");
    // Restarts the stall timer so the stop is not counted as lack of progress.
    lastActivityTime = System.nanoTime();
    if (playerMode == 0)
    {
      this.mediaPlayer.stop();
    }
    else {
      nativePlayer.UDRMAgentOTTStop();
    }
    
    stopChunkedServer();
    nativePlayer.BackgroundAgentDeinit(0);
  }

  public int startPlayback(String udrmServerIP, String udrmServerPort, String dskServerIP, String dskServerPort, String pchURL, String pchAuthorizationURL, int type)
  {
    int ret;
    lastActivityTime = System.nanoTime();
    this.sourceUrl = pchURL;
    // Saved before anything else so restartPlayback can replay this exact start after a stall or a
    // chunked seek.
    this.startArgs = new String[] { udrmServerIP, udrmServerPort, dskServerIP, dskServerPort, pchAuthorizationURL };
    this.startType = type;
    // Every start, including a watchdog restart, re-enables error recovery.
    this.retryFlag = 1;
    // Shuts down the previous session, chunked server and background agent before new ones are
    // started.
    stopPlayback();

    switch (streamMode)
    {
    default:
    case STREAM_DIRECT:
      pchURL = this.sourceUrl;
      break;
    case STREAM_PROXY:
      ret = startBackgroundServer(this.sourceUrl);
      this.sourceUrl.indexOf(this.sourceUrl, 7);
      if (ret > 0)
        pchURL = String.format("http://127.0.0.1:%d/proxy/%s", new Object[] { Integer.valueOf(ret), this.sourceUrl.substring(7, this.sourceUrl.length()) });
      else {
        // 7 is the same value as STATE_ERROR and is returned when no local port was obtained.
        return 7;
      }
      break;
    case STREAM_M3U8_MASTER:
      // The three chunked modes share one server and differ only in the local path requested:
      // 0.m3u8, 1.m3u8 or 1.ts.
      ret = startChunkedServer(this.sourceUrl);
      if (ret > 0)
        pchURL = String.format("http://127.0.0.1:%d/0.m3u8", new Object[] { Integer.valueOf(ret) });
      else
        return 7;

      break;
    case STREAM_M3U8_VARIANT:
      ret = startChunkedServer(this.sourceUrl);
      if (ret > 0)
        pchURL = String.format("http://127.0.0.1:%d/1.m3u8", new Object[] { Integer.valueOf(ret) });
      else {
        return 7;
      }
      break;
    case STREAM_TS:
      ret = startChunkedServer(this.sourceUrl);
      if (ret > 0)
        pchURL = String.format("http://127.0.0.1:%d/1.ts", new Object[] { Integer.valueOf(ret) });
      else {
        return 7;
      }

    }

    Log.d("LibUDRM", "PlayerMode :" + playerMode);
    Log.i("LibUDRM", "pchAuthorizationURL : " + pchAuthorizationURL);

    // Mode 0 returns 0 whatever open does, while the native branch returns the agent's start code;
    // playUrl keeps the rewritten URL in both branches.
    if (playerMode == 0)
    {
      this.mediaPlayer.open(udrmServerIP, udrmServerPort, dskServerIP, dskServerPort, pchURL, pchAuthorizationURL, type);
      this.playUrl = pchURL;

      Log.i("Demo||LibUDRM", "OTTstart mediaplayer start");
      ret = 0;
    }
    else
    {
      this.playUrl = pchURL;
      Log.i("Demo||LibUDRM", "OTTstart ffmpeg start");
      ret = nativePlayer.UDRMAgentOTTStart(udrmServerIP, udrmServerPort, dskServerIP, dskServerPort, pchURL, pchAuthorizationURL, nativePlayer.agentHandle);
    }

    return ret;
  }

  public int getPlayState()
  {
    int state;
    if (playerMode == 0)
    {
      state = this.mediaPlayer.getState();
      this.lastPlayState = state;
    }
    else {
      state = nativePlayer.UDRMAgentOTTGetPlayState();
    }
    Log.i("Demo||LibUDRM", "UDRMAgentOTTGetPlayState : " + state);
    // When monitoring, recover from stalled playback or errors by seeking back or restarting.
    if (this.monitoring)
    {
      // States 3 and 2 are STATE_PLAYING and STATE_PREPARED; a stall is a nonzero position equal
      // to the last poll's.
      if ((state == 3) || (state == 2)) {
        if ((getPlaybackTime() == this.lastPlaybackPosition) && (getPlaybackTime() != 0))
        {
          // Nanoseconds divided by 1,000,000 give milliseconds; e.g. 12 s without movement is
          // 12000, which is over TIMEOUT_STALL_MS.
          if ((System.nanoTime() - this.lastActivityTime) / 1000000L > 10000L)
          {
            if (getDuration() > 0L)
            {
              // Within 5000 ms of the end, e.g. stuck at 118000 of 120000, playback is stopped and
              // retries are switched off; otherwise it seeks to the stuck position.
              if (getDuration() - getPlaybackTime() < 5000L)
              {
                stopPlayback();
                this.retryFlag = 0;
              } else {
                seekTo(this.lastPlaybackPosition);
              }
            }
            else {
              // A duration of 0 or below gives no end to compare with, so the saved start is
              // replayed.
              stopPlayback();
              restartPlayback();
            }

          }

          // Any unchanged position is reported as playing, both before and after the timeout.
          state = 3;
        }
        else
        {
          // Progress restarts the stall timer.
          this.lastActivityTime = System.nanoTime();
        }
        this.lastPlaybackPosition = getPlaybackTime();
      } else if ((state == 7) || (state == 6))
      {
        if (this.retryFlag == 1)
        {
          if (getDuration() <= 0L)
          {
            stopPlayback();
            restartPlayback();
            state = 3;
          }
          else if (getDuration() - this.lastPlaybackPosition > 5000L)
          {
            seekTo(this.lastPlaybackPosition);
            state = 3;
          }
        }
      } else {
        // Any other state restarts the stall timer, so time spent there never counts as a stall.
        this.lastActivityTime = System.nanoTime();
      }
    }
    return state;
  }

  public long getStartTime()
  {
    long startTime = 0L;

    return startTime;
  }

  public long getPlaybackTime()
  {
    long playBackTime;
    if (playerMode == 0)
    {
      playBackTime = this.mediaPlayer.getCurrentPosition();
    }
    else {
      playBackTime = nativePlayer.UDRMClientOTTGetCurrentPlaybackTime();
      // The native player's time is taken relative to its initial time.
      playBackTime -= nativePlayer.UDRMClientOTTGetInitialPlaybackTime();
    }

    switch (streamMode)
    {
    default:
    case STREAM_DIRECT:
      break;

    case STREAM_M3U8_MASTER:
    case STREAM_M3U8_VARIANT:
    case STREAM_TS:
      // Chunked modes add the chunked agent's start offset so times stay on the source timeline;
      // e.g. an initial time of 60000 and a local 1500 read as 61500.
      playBackTime += nativePlayer.M3U8ChunkedAgentGetInitialPlaybackTime();
    }

    return playBackTime;
  }

  public int seekTo(long timeMillis)
  {
    int ret = 0;

    // No seek happens and -1 is returned when the duration is 0 or below.
    if (getDuration() <= 0L)
    {
      ret = -1;
    }
    else
    {
      switch (streamMode)
      {
      default:
        break;
      case STREAM_DIRECT:
      case STREAM_PROXY:
        // In mode 0 the wrapper's result is not used, so ret stays 0.
        if (playerMode == 0)
          this.mediaPlayer.seekTo(timeMillis);
        else
          ret = nativePlayer.UDRMClientOTTSetCurrentPlaybackTime(timeMillis);
        break;
      case STREAM_M3U8_MASTER:
      case STREAM_M3U8_VARIANT:
      case STREAM_TS:
        // Chunked modes seek by stopping the session, setting the new start offset and replaying
        // the saved start; ret carries the offset call's result.
        stopPlayback();
        ret = nativePlayer.M3U8ChunkedAgentSetInitialPlaybackTime(timeMillis);
        // Restarts with the parameters of the last start.
        restartPlayback();
      }

    }

    return ret;
  }


  public int setInitialPlaybackTime(long startPositionMillis)
  {
    int ret = 0;
    switch (streamMode)
    {
    default:
      break;
    case STREAM_DIRECT:
    case STREAM_PROXY:
      // In mode 0 the position is handed to the wrapper as a pending seek.
      if (playerMode == 0)
        ret = this.mediaPlayer.setPendingSeek(startPositionMillis);
      else
        ret = nativePlayer.UDRMClientOTTSetInitialPlaybackTime(startPositionMillis);
      break;
    case STREAM_M3U8_MASTER:
    case STREAM_M3U8_VARIANT:
    case STREAM_TS:
      ret = nativePlayer.M3U8ChunkedAgentSetInitialPlaybackTime(startPositionMillis);
    }
    return ret;
  }


  public long getDuration()
  {
    // Stays -1 for a streamMode outside 0 to 4.
    long duration = -1L;
    switch (streamMode)
    {
    default:
      break;
    case STREAM_DIRECT:
    case STREAM_PROXY:
      if (playerMode == 0)
        duration = this.mediaPlayer.getDuration();
      else
        duration = nativePlayer.UDRMClientOTTGetDuration();
      break;
    case STREAM_M3U8_MASTER:
    case STREAM_M3U8_VARIANT:
    case STREAM_TS:
      duration = nativePlayer.M3U8ChunkedAgentGetDuration();
    }

    return duration;
  }

  public int getDeviceLocalPath(String path)
  {
    return nativePlayer.UDRMAgentDeviceLocalPath(path);
  }

  public int bindDevice(String bindServerURL, String bindServerPort, String bindServerPath, String bindDescription)
  {
    return nativePlayer.UDRMAgentBindDevice(bindServerURL, bindServerPort, bindServerPath, bindDescription);
  }

  public int getBindedDeviceList(String bindServerPath, byte[] bindDeviceArray)
  {
    return nativePlayer.UDRMAgentGetBindedDeviceList(bindServerPath, bindDeviceArray);
  }

  public int unbindDevice(String pchUnbindServerURL, String pchUnbindServerPort, String pchUnbindServerPath, String pchDeviceID, String pchUniqueID)
  {
    return nativePlayer.UDRMAgentUnbindDevice(pchUnbindServerURL, pchUnbindServerPort, pchUnbindServerPath, pchDeviceID, pchUniqueID);
  }

  public int checkBindStatus() {
    return nativePlayer.UDRMAgentCheckBindStatus();
  }

  public void pausePlayback()
  {
    if (playerMode == 0) {
      // Mode 0 toggles, so a second call resumes; the native player is paused only when its
      // duration is nonzero.
      this.mediaPlayer.togglePause();
    }
    else if (nativePlayer.UDRMClientOTTGetDuration() != 0L)
      nativePlayer.UDRMAgentOTTpause();
  }

  public static int initVout()
  {
    // The static video-output helpers return -1 in mode 0 without touching the native side;
    // pauseVout and resumeVout below call through in every mode.
    return playerMode == 0 ? -1 : LibUDRMPlayer.initVout();
  }

  public static int resizeVout(int width, int height)
  {
    return playerMode == 0 ? -1 : LibUDRMPlayer.resizeVout(width, height);
  }

  public static int pauseVout(int width, int height)
  {
    return LibUDRMPlayer.pauseVout(width, height);
  }

  public static int resumeVout(int width, int height)
  {
    return LibUDRMPlayer.resumeVout(width, height);
  }

  public static int render()
  {
    return playerMode == 0 ? -1 : LibUDRMPlayer.render();
  }

  public static int releaseVout()
  {
    return playerMode == 0 ? -1 : LibUDRMPlayer.releaseVout();
  }

  public int getBufferingPosition()
  {
    return playerMode == 0 ? this.mediaPlayer.getBufferPercent() : nativePlayer.UDRMAgentOTTGetBufferingPostion();
  }

  public int getVideoWidth()
  {
    return playerMode == 0 ? this.mediaPlayer.getVideoWidth() : nativePlayer.getVideoWidth();
  }

  public int getVideoHeight()
  {
    return playerMode == 0 ? this.mediaPlayer.getVideoHeight() : nativePlayer.getVideoHeight();
  }

  public int getDRMID(byte[] drmID, int[] size) {
    return nativePlayer.UDRMAgentGetDRMID(drmID, size);
  }

  public int initLog(int needLog, int logFileNum, String logFileName) {
    return nativePlayer.UDRMAgentInitLog(needLog, logFileNum, logFileName);
  }

  public int setBackwardTime(long pstrTime)
  {
    return playerMode == 0 ? -1 : nativePlayer.UDRMClientOTTSetBackwardTime(pstrTime);
  }

  public int setNetworkStatus(int networkStatus)
  {
    // setNetworkStatusDirect below skips this mode check.
    return playerMode == 0 ? -1 : nativePlayer.UDRMAgentSetNetworkStatus(networkStatus);
  }

  public int setNetworkStatusDirect(int networkStatus)
  {
    return nativePlayer.UDRMAgentSetNetworkStatus(networkStatus);
  }

  public int setDeinterlace(int enable) {
    return playerMode == 0 ? -1 : nativePlayer.UDRMAgentSetDeinterlace(enable);
  }

  public static int setScaleMode(int enable)
  {
    return playerMode == 0 ? -1 : LibUDRMPlayer.SetScaleMode(enable);
  }

  public int unbindAllDevices(String udrmDeviceURL, String udrmDevicePort)
  {
    return LibUDRMPlayer.UDRMClientUnbindAllDevice(udrmDeviceURL, udrmDevicePort);
  }

  public static int saveEpgToFile(String file)
  {
    return LibUDRMPlayer.UDRMEPGSaveToFile(file);
  }

  public static int loadEpgFromFile(String file)
  {
    return LibUDRMPlayer.UDRMEPGLoadFromFile(file);
  }

  public static int imageEnhancement(int brightness_ratio, int contrast_ratio, int saturation_ratio, int hue_ratio, double shaper_ratio, int denoise_ratio, int filmmode, double red_ratio, double green_ratio, double blue_ratio, double detail_ratio)
  {
    return LibUDRMPlayer.UDRMImageEnhancement(brightness_ratio, contrast_ratio, saturation_ratio, hue_ratio, shaper_ratio, denoise_ratio, filmmode, red_ratio, green_ratio, blue_ratio, detail_ratio);
  }

  public static void getPresentEventById(int currentEventId, byte[] presentEventId, int[] presentEventIdSize)
  {
    LibUDRMPlayer.UDRMEPGGetPresentEventById(currentEventId, presentEventId, presentEventIdSize);
  }

  public static void getFollowingEventById(int currentEventId, byte[] followingEventId, int[] followingEventIdSize)
  {
    LibUDRMPlayer.UDRMEPGGetFollowingEventById(currentEventId, followingEventId, followingEventIdSize);
  }

  public static void setEpgFilePath(String epgFilePath)
  {
    LibUDRMPlayer.UDRMEPGFilePath(epgFilePath);
  }

  public static void onCreate()
  {
    LibUDRMPlayer.nativeOnCreate();
  }

  public static void onResume() {
    LibUDRMPlayer.nativeOnResume();
  }

  public static void onPause() {
    LibUDRMPlayer.nativeOnPause();
  }

  public static void onStop() {
    LibUDRMPlayer.nativeOnStop();
  }

  private int startChunkedServer(String Url)
  {
    int port = -1;
    // Same start-and-poll pattern as startBackgroundServer, against the chunked agent; 8098 is
    // passed as given and the port is read back.
    int ret = nativePlayer.M3U8ChunkedAgentInit(Url, 8098);
    if (ret < 0)
      return port;
    port = nativePlayer.M3U8ChunkedAgentGetPort();

    // Poll until the local server reports its port, at most 50 tries of 50 ms.
    int sPort = port;
    int timeUs = 2500000;
    int timeSleepUs = 50000;
    int numIterations = 0;
    int maxIterations = timeUs / timeSleepUs;
    while ((sPort <= 0) && (numIterations < maxIterations)) {
      try {
        Thread.sleep(timeSleepUs / 1000);
      } catch (InterruptedException interrupEe) {
        interrupEe.printStackTrace();
      }
      sPort = nativePlayer.M3U8ChunkedAgentGetPort();
      numIterations++;
    }
    // This is 0 or below if no port was reported within the wait.
    return sPort;
  }

  private int stopChunkedServer()
  {
    return nativePlayer.M3U8ChunkedAgentDeinit();
  }

  private int restartPlayback()
  {
    // Calls startPlayback, which overwrites the saved values with the same ones, stops the session
    // again and resets retryFlag to 1.
    return startPlayback(this.startArgs[0], this.startArgs[1], this.startArgs[2], this.startArgs[3], this.sourceUrl, this.startArgs[4], this.startType);
  }

  private int startBackgroundServer(String Url)
  {
    int port = -1;
    // The same agent is deinitialized by every stopPlayback, so the proxy lives only until the
    // next stop.
    int ret = nativePlayer.BackgroundAgentInit(0, Url, 8098);
    if (ret < 0)
      return port;
    port = nativePlayer.BackgroundAgentGetPort(0);

    // Poll until the local server reports its port, at most 50 tries of 50 ms.
    int sPort = port;
    int timeUs = 2500000;
    int timeSleepUs = 50000;
    int numIterations = 0;
    int maxIterations = timeUs / timeSleepUs;
    while ((sPort <= 0) && (numIterations < maxIterations)) {
      try {
        Thread.sleep(timeSleepUs / 1000);
      } catch (InterruptedException interrupEe) {
        interrupEe.printStackTrace();
      }
      sPort = nativePlayer.BackgroundAgentGetPort(0);
      numIterations++;
    }
    // Still 0 or below if the wait ran out; startPlayback treats that as failure and returns 7.
    return sPort;
  }
}
