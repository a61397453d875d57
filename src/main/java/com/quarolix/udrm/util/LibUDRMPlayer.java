/*
 * Loads the native libraries picked from the CPU features in /proc/cpuinfo, then exposes the
 * native player, agent and helper entry points. getInstance builds a single shared player: it runs
 * nativeInit through initialize and then UDRMAgentInit. destroy and initialize can be paired to
 * rebuild the native side. Audio settings come from shared preferences into static fields. The
 * audio methods forward PCM buffers to the one AudioOutput that each player owns.
 */
package com.quarolix.udrm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class LibUDRMPlayer {
	/**
	 * Values for aoutType chosen by setAudioOutput; 2 is used for OpenSL ES.
	 */
	public static final int AOUT_AUDIOTRACK = 0;
	public static final int AOUT_DEFAULT = 1;

	private static final String LOG_TAG = "UDRM/LibUDRM";

	private static final int DRM_LEVEL_NONE = 0;
	private static final int DRM_LEVEL_BASIC = 1;
	private static final int DRM_LEVEL_FULL = 2;

	private static boolean iomxEnabled = true;

	private static int aoutType = AOUT_AUDIOTRACK;
	/**
	 * Set only by getInstance, after initialize and UDRMAgentInit have both returned.
	 */
	private static LibUDRMPlayer instance;
	private SurfaceHolder surfaceHolder;
	/**
	 * Makes initialize call nativeInit once, until destroy clears the flag.
	 */
	private boolean nativeInitialized = false;

	/**
	 * One callback object is added to every holder passed to setDisplaySurface.
	 */
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	/**
	 * Becomes true only after both native libraries load. It stays false when cpuinfo has no
	 * "armv7".
	 */
	public static boolean libraryLoaded = false;
	public static boolean neonLoaded = false;

	static {
		/**
		 * Try to load the so files
		 */
		try {

			// re[0] and re[1] are the positions of "armv7" and "neon" in lowercased cpuinfo, or -1
			// when absent. neon is checked only after armv7 is found.
			int[] re = detectCpuFeatures();
			if (re[0] == -1) {
				/**
				 * No ARMv7 CPU found: nothing is loaded
				 */
			} else {
				if (re[1] != -1) {

					Log.i(LOG_TAG, "Load neon!!!!!!!!!!!");
					// udrm2w2_Android is loaded before the player library in both branches.
					System.loadLibrary("udrm2w2_Android");
					System.loadLibrary("udrmplayer_neon");
					
					System.out.println("-------udrmplayer_neon");
					libraryLoaded = true;
					neonLoaded = true;
				} else {
					Log.i(LOG_TAG, "Load v7 no neon.!!!!!!");
					System.loadLibrary("udrm2w2_Android");		
					System.loadLibrary("udrmplayer_v7");
					System.out.println("-------udrmplayer_v7");
					libraryLoaded = true;
					neonLoaded = false;
				}
			}

		} catch (UnsatisfiedLinkError ule) {
			Log.e(LOG_TAG, "Can't load udrmjni library: " + ule);
			// Either load error ends the whole process with exit status 1.
			System.exit(1);
		} catch (SecurityException se) {
			Log.e(LOG_TAG, "Encountered a security issue when loading vlcjni library: " + se);
			System.exit(1);
		}

	}

	/**
	 * openAudioOutput, writeAudioSamples and closeAudioOutput all act on this single object.
	 */
	private AudioOutput audioOutput = new AudioOutput();
	Surface surface = null;
	SurfaceHolder holder = null;
	public int agentHandle = 0;
	private int playerState = 0;

	public native int M3U8ChunkedAgentInit(String filePath, int portNumber);

	public native int M3U8ChunkedAgentDeinit();

	public native int M3U8ChunkedAgentSetAuthorizationURL(String url);

	public native int M3U8ChunkedAgentSetInitialPlaybackTime(long playbackTime);

	public native long M3U8ChunkedAgentGetInitialPlaybackTime();

	public native long M3U8ChunkedAgentGetDuration();

	public native long M3U8ChunkedAgentIsEOF();

	public native int M3U8ChunkedAgentGetPort();

	public native int BackgroundAgentInit(int one, String url, int num);

	public native int BackgroundAgentSetAuthorizationURL(int a, int b, String c);

	public native int BackgroundAgentGetPort(int a);

	public native long BackgroundAgentGetTotalData();

	public native int BackgroundAgentDeinit(int a);

	public native int BackgroundAgentGetDRMStage(int num);

	public native int BackgroundAgentGetVersion(String string, int level);

	public static native void UDRMEPGGetFollowingEventById(int p1, byte[] b1,
			int p2[]);

	public static native void UDRMEPGGetPresentEventById(int p1, byte[] b1,
			int p2[]);

	public static native int UDRMEPGLoadFromFile(String path);

	public static native int UDRMEPGSaveToFile(String path);

	public static native void UDRMEPGFilePath(String path);

	public static native int GetM3u8TSSplitterServerUriState();

	public static native int SetScaleMode(int flag);

	public static native long GetNumberOfDataRecvFromWebServer();

	public static native int UDRMImageEnhancement(int od, int adjust, int win, int wout,
			double hin, int d1, int h, double s, double g,
			double wi, double od1);

	public static native int StartM3u8TSSplitterServer(String deviceName,
			String contentPath, int type, int bitrate, String p5);

	public static native int StopM3u8TSSplitterServer();

	public native int UDRMProgramSearchStartup(String entName, int flag,
			int category, int connectType, int timeout, int retryInt,
			int retryTime);

	public native int UDRMProgramSearchS2Startup(int searchType, String scNum,
			int freqType);

	public native int UDRMProgramSearchGetItemCount();

	public native int UDRMProgramSearchGetItemCountTotal();

	public native int UDRMProgramSearchShutdown(int status);

	public native int UDRMProgramSearchGetItemsJson(int start, int num,
			byte[] itemJson, int[] jsonLen, String token);

	public native int UDRMProgramSearchGetItemsJsonTotal(int start, int num,
			byte[] itemJson, int[] jsonLen, String token);

	public native int UDRMProgramSearchSetEnv(String accountId,
			String serverEntId, String deviceModel);

	public native float UDRMProgramSearchGetProcessingProgress();

	public native void UDRMSearchSaveData(String path);

	public native void UDRMSearchLoadData(String path);

	public native int UDRMNetWorkAdminConfigRead(String filePath, byte[] ipv4_1,
			int[] ipv4_1Len, byte[] ipv4_2, int[] ipv4_2Len, byte[] ipv6_1,
			int[] ipv6_1Len, byte[] ipv6_2, int[] ipv6_2Len);

	public native int UDRMNetworkAdminConfigSave(String filePath);

	public native int UDRMNetworkAdminLinkSet(int flag, String ipv4, String ipv6);

	public native int UDRMNetworkAdminLinkGet(byte[] event, int[] size);

	public native int UDRMNetworkAdminMulticastThreadExit();

	public native int UDRMNetworkAmdinLinkIsMCReady();

	public native int UDRMPlayGetCurrentContentID(byte[] contentID, int bufSize);

	public native int UDRMGetDRMPort();

	public native int UDRMStopAgentBackground();

	public native int UDRMAgentOTTGetBufferingPostion();

	public native int UDRMAgentOTTGetPlayState();

	public native int UDRMAgentGetDebugError(byte[] req, int[] reqSize);

	public native int UDRMBackgroundAgent(int enable, String path);

	public native int UDRMAgentSetDeinterlace(int deviceType);

	public native int UDRMAgentOTTpause();

	public native int UDRMAgentInitLog(int flag, int a, String directory);

	public native int UDRMAgentOTTStart(String sn, String profile, String path,
			String serverUrl, String contentId, String parameter, int flag);

	public native int UDRMAgentOTTStop();

	public native int UDRMAgentSetNetworkStatus(int flag);

	public native int UDRMPlayerGetLastError(byte[] error, int[] errorLen);

	public native int UDRMAgentInit();

	public native int UDRMAgentUnbindDevice(String sn, String userName,
			String ac, String path, String serverKey);

	public static native int UDRMClientUnbindAllDevice(String userName,
			String accountId);

	public native int UDRMAgentBindDevice(String sn, String userName,
			String ac, String serverKey);

	public native int UDRMAgentGetBindedDeviceList(String userName,
			byte[] event);

	public native int UDRMAgentCheckBindStatus();

	public native int UDRMAgentCheckDeviceStatus();

	public native int UDRMAgentDestroy();

	public native int UDRMAgentGetDRMDeviceType();

	public native int UDRMAgentGetDRMMessage(byte[] message, int[] fileSize);

	public native int UDRMAgentGetDRMID(byte[] idBuf, int[] len);

	public native int UDRMAgentSetEnv(String sn, String model,
			String firstKey, String deviceModel, String boxId);

	public native int UDRMAgentGetCertCommonName(byte[] certName, int[] len);

	public native int UDRMAgentGetDRMStage(byte[] stage, int[] len);

	public native int UDRMAgentGetDRMVersion(byte[] name, int[] len);

	public native int UDRMAgentGetLastError(byte[] error, int[] len);

	public native int UDRMAgentDeviceLocalPath(String localPath);

	public native int UDRMAgentGetCertValidTime(byte[] timeBegin,
			int[] timeBeginSize, byte[] timeEnd, int[] timeEndSize);

	public native int UDRMAgentGetContentPlayTime(byte[] time,
			int[] playTime, int[] playTime2);

	public native int UDRMAgentGetContentPlayTimeSpan(byte[] playTime,
			int[] playTimeLen, byte[] playTime2, int[] ptkid);

	public native int UDRMAgentGetContentPlayCount(byte[] playCount,
			int[] playLen, int[] playAll);

	public native int UDRMAgentGetContentPlayFlag(byte[] playFlag);

	public native int UDRMAgentGetContentPlayMethod(byte[] playMethod);

	public native long UDRMClientOTTGetDuration();

	public native long UDRMClientOTTGetCurrentPlaybackTime();

	public native long UDRMClientOTTGetInitialPlaybackTime();

	public native int UDRMClientOTTSetInitialPlaybackTime(long ptkid);

	public native int UDRMM3u8RecvDataFlag();

	public native int UDRMClientOTTSetCurrentPlaybackTime(long ptkid);

	public native int UDRMClientOTTSetBackwardTime(long ptkid);

	public native void nativeInit(boolean isLibNEON) throws LibUDRMException;

	private native void nativeDestroy();

	public native float getPosition();

	public native void setPosition(float fPosition);

	public native long getTime();

	public native long setTime(long time);

	public native long getLength();

	public native int getVolume();

	public native int setVolume(int volume);

	public native boolean isPlaying();

	public native void play();

	public native boolean isSeekable();

	public native void pause();

	public native void stop();

	public native void setSurface(Surface surface);

	public native long getState();

	public native int setOnUDRMNotifyListener(UDRMNotifier.UDRMNotifyListener listener);

	public native int getVideoHeight();

	public native int getVideoWidth();

	public static native void nativeOnStop();

	public static native void nativeOnCreate();

	public static native void nativeOnPause();

	public static native void nativeOnResume();

	public static native void nativeSetSurface(Surface awsurface);

	public native void changeVerbosity(boolean isVerboseMode);

	public static native int render();

	public static native int initVout();

	/**
	 * Retrieve an instance of LibUDRM.
	 * 
	 * @return an existing instance of LibUDRM or instanciate a new one.
	 * @throws LibUDRMException
	 */
	public static LibUDRMPlayer getInstance() throws LibUDRMException {

		// The class lock means only one caller creates the player. If initialize throws, instance
		// stays null and the next call starts over with a new object.
		synchronized (LibUDRMPlayer.class) {
			if (instance == null) {

				LibUDRMPlayer player = new LibUDRMPlayer();
				// nativeInit must run before UDRMAgentInit; instance is set only after both have run.
				player.initialize();
				player.UDRMAgentInit();
				instance = player;

			}
		}
		// instance is never cleared in this class, so every later call returns the same object.
		return instance;
	}

	/**
	 * Peek the existing instance of LibUDRM without creating one.
	 * 
	 * @return the existing instance of LibUDRM, or null if it was never called.
	 */
	public static LibUDRMPlayer peekInstance() {

		synchronized (LibUDRMPlayer.class) {
			return instance;
		}
	}

	/**
	 * Destroy the exiting instance of LibUDRM
	 */
	@Override
	public void finalize() {
		// Runs only when agentHandle is nonzero. It calls UDRMAgentDestroy on the singleton, then
		// destroy on this object.
		if (agentHandle != 0) {
			Log.d(LOG_TAG, "libUDRM is was destroyed yet before finalize()");
			instance.UDRMAgentDestroy();
			destroy();
		}
	}

	public boolean isIomxEnabled() {
		return iomxEnabled;
	}

	public static synchronized void setIomxEnabled(boolean enabled) {
		LibUDRMPlayer.iomxEnabled = enabled;
	}

	public int getAoutType() {
		return aoutType;
	}

	public static synchronized void loadAudioPreferences(Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// With no stored values, iomx is off and aout is "error". That matches neither known name,
		// so aoutType becomes AOUT_DEFAULT, and the player is not restarted.
		iomxEnabled = pref.getBoolean("enable_iomx", false);

		String aout = pref.getString("aout", "error");
		setAudioOutput(context, aout, false);
	}

	public static synchronized void setAudioOutput(Context context, String aout, boolean restartPlayer) {
		context.getResources();
		// Names must match exactly, case included. "OpenSL ES" is accepted only when
		// UdrmUtils.isApiLevelAtLeast9 returns true; otherwise it falls through to AOUT_DEFAULT.
		if (aout.equals("AudioTrack (native)")) {
			aoutType = AOUT_AUDIOTRACK;
		} else if (aout.equals("OpenSL ES") && UdrmUtils.isApiLevelAtLeast9()) {
			// OpenSL ES output
			aoutType = 2;
		} else {
			aoutType = AOUT_DEFAULT;
		}
		// A restart touches only an existing singleton. destroy clears nativeInitialized, so
		// initialize runs nativeInit again. If that fails, the error is logged and the player
		// stays destroyed.
		if (restartPlayer && instance != null) {
			try {
				instance.destroy();
				instance.initialize();
			} catch (LibUDRMException e) {
				Log.e(LOG_TAG, "Unable to reinit UDRMPlayer: " + e);
			}
		}
	}

	public void initialize() throws LibUDRMException {
		Log.v(LOG_TAG, "Initializing LibUDRM");
		if (!nativeInitialized) {
			// If nativeInit throws, the flag stays false, so a later call tries again.
			nativeInit(true);
			nativeInitialized = true;
		}
	}

	public void destroy() {
		Log.v(LOG_TAG, "Destroying UDRMPlayer instance");
		nativeDestroy();
		// Clearing the flag lets the next initialize call nativeInit again.
		nativeInitialized = false;
	}

	public void openAudioOutput(int sampleRate, int channels, int bytesPerFrame, int channelLayout) {
		Log.d(LOG_TAG, "Opening the java audio output");
		// Each call launches a new playback thread inside AudioOutput.
		audioOutput.start(sampleRate, channels, bytesPerFrame, channelLayout);
	}

	public void writeAudioSamples(byte[] samples, int size) {
		// Blocks the caller until the playback thread takes the buffer, or for about 3 seconds per
		// wait in AudioOutput.write.
		audioOutput.write(samples, size);
	}

	public void closeAudioOutput() {
		Log.d(LOG_TAG, "Closing the java audio output");
		// Returns once the playback thread has stopped, or after about 5 seconds.
		audioOutput.stop();
	}

	/**
	 * Attach the display surface
	 * 
	 * @param surfaceHolder
	 *            The holder of the display surface
	 */
	public void setDisplaySurface(SurfaceHolder surfaceHolder) {
		// A null holder throws NullPointerException at addCallback.
		this.surfaceHolder = surfaceHolder;
		this.surfaceHolder.addCallback(surfaceCallback);

	}

	public static native int pauseVout(int h, int v);

	public static native int resumeVout(int h, int v);

	public static native int resizeVout(int h, int v);

	public static native int releaseVout();

	// UDRM callback
	public static void notifyListener(Object obj, int handle, String msg) {

		// A non-null obj must implement UDRMNotifier.UDRMNotifyListener, or the cast throws
		// ClassCastException. A null obj is ignored.
		if (obj != null) {
			((UDRMNotifier.UDRMNotifyListener) obj).onNotify(handle, msg);
		}
	}

	public static int[] detectCpuFeatures() {
		String result = null;
		CommandRunner cr = new CommandRunner();
		try {
			// A non-null working directory is passed because runCommand returns an empty string
			// without running anything when dir is null.
			result = cr.runCommand(new String[] { "/system/bin/cat", "/proc/cpuinfo" }, "/system/bin/");
			Log.v("result", "result=" + result);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			result = "";
		}
		// If reading cpuinfo throws, result is empty and neither feature is found.
		result = result.toLowerCase();
		// Example: cpuinfo with "ARMv7 Processor" and "Features ... neon" gives two non-negative
		// indexes after lowercasing, so the neon library loads. Without "neon", the second entry
		// is -1.
		int[] neonIndex = new int[] { result.indexOf("armv7"), result.indexOf("neon") };
		return neonIndex;

	}

}
