/*
 * Plays 16-bit PCM through an Android AudioTrack on a background thread, passing each buffer
 * through one shared slot. start records the format and launches AudioThread. write publishes a
 * buffer and blocks until the thread takes it or a timeout passes. stop asks the thread to quit
 * and waits for it. threadState is the shared run flag (0 running, 1 stop requested, 2 stopped),
 * and pendingState marks whether the slot holds a buffer the thread has not yet taken.
 */
package com.quarolix.udrm.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class AudioOutput {
	private static final String LOG_TAG = "LibUDRM/aout";
	/**
	 * Starts at 2, so stop does nothing before start has run.
	 */
	private int threadState = 2;
	private AudioThread playbackThread = null;

	private int sampleRate = 0;
	private int channels = 0;
	private int frameSize = 0;
	private int channelLayout = 0;

	/**
	 * pendingState 1 means pendingSamples and pendingLength are ready for the thread; 0 means the
	 * slot is free.
	 */
	private byte[] pendingSamples = null;
	private int pendingState = 0;
	private int pendingLength = 0;

	public void start(int sampleRate, int channels, int bytesPerFrame, int channelLayout) {
		Log.d(LOG_TAG, "" + sampleRate + ", " + channels + ", " + bytesPerFrame + "=>" + (channels * bytesPerFrame));
		this.sampleRate = sampleRate;
		this.channels = channels;
		this.frameSize = bytesPerFrame;
		this.channelLayout = channelLayout;
		// Must be 0 before the thread starts, because run leaves its loop as soon as the state is
		// anything else.
		threadState = 0;
		playbackThread = new AudioThread();
		playbackThread.start();
		Log.w(LOG_TAG, "audio track init success");
	}

	public void stop() {
		if (threadState == 0 && playbackThread != null) {
			int count = 50;
			// Polls every 100 ms, up to 50 times (about 5 seconds), for run to set 2. Afterwards
			// the state is forced to 2 and the thread is dropped whether or not it has exited.
			threadState = 1;
			while (threadState != 2 && count > 0) {
				count--;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			playbackThread = null;
			threadState = 2;
		}
	}

	public void write(byte[] data, int size) {
		// Each wait is 300 sleeps of 10 ms, about 3 seconds. The first wait lets an earlier buffer
		// be taken, and the second waits for this one.
		int count = 300;
		while (pendingState == 1 && count > 0) {
			count--;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Data and length are stored before pendingState becomes 1, so the thread sees them when
		// it sees the flag.
		pendingSamples = data;
		pendingLength = size;
		pendingState = 1;
		count = 300;
		while (pendingState == 1 && count > 0) {
			count--;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The slot is cleared even if the thread never took the buffer, so that buffer is dropped.
		// A zero size or a null array is never taken and always waits the full time.
		pendingState = 0;
		pendingLength = 0;
		pendingSamples = null;
	}

	private class AudioThread extends Thread {
		private AudioTrack track;
		private long lastWriteTime = 0;

		public void createTrack(int sampleRate, int channels, int bytesPerFrame, int channelLayout) {
			Log.d(LOG_TAG, "" + sampleRate + ", " + channels + ", " + bytesPerFrame + "=>" + (channels * bytesPerFrame));
			// Layout 3 gives stereo and 4 gives mono; any other value leaves track null and the
			// samples are dropped.
			if (channelLayout == 3) {
				int min1 = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
				// The size is the larger of the platform minimum and channels * bytesPerFrame * 2.
				// For example, 2 channels at 2 bytes ask for 8 bytes, so the minimum wins whenever
				// it is larger.
				track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT,
						Math.max(min1, channels * bytesPerFrame * 2), AudioTrack.MODE_STREAM);
			} else if (channelLayout == 4) {
				int min1 = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
				track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
						Math.max(min1, channels * bytesPerFrame * 2), AudioTrack.MODE_STREAM);
			} else {
				Log.e(LOG_TAG, "audio track unsupport channel layout");
			}
			Log.w(LOG_TAG, "audio track init success");
		}
		
		@Override
		public void run() {
			Log.d(LOG_TAG, "audio thread enter");
			while (!Thread.currentThread().isInterrupted()
					&& threadState == 0) {
				if (pendingLength != 0 && pendingState == 1 && pendingSamples != null) {
					// Built lazily from the format stored by start, and rebuilt here after an idle
					// release.
					if (track == null)
						createTrack(sampleRate, channels, frameSize, channelLayout);
					if (track != null && track.getState() != AudioTrack.STATE_UNINITIALIZED) {
						if (track.write(pendingSamples, 0, pendingLength) != pendingLength) {
							Log.w(LOG_TAG, "Could not write all the samples to the audio device");
						}
						track.play();
					}
					// Cleared even when no usable track exists, so buffers for an unsupported
					// layout are discarded rather than blocking write.
					pendingState = 0;
					lastWriteTime = System.nanoTime();
				}
				// Release the track after one second without samples
				if (lastWriteTime != 0 && System.nanoTime() - lastWriteTime > 1000000000L) {
		        	if (track != null) {
		        		if (track.getState() == AudioTrack.STATE_INITIALIZED)
		        			track.stop();
		        		track.release();
		        		Log.w(LOG_TAG, "audio track stop success");
		        	}
		        	track = null;
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
			}
			if (track != null) {
        		track.stop();
        		track.release();
        		Log.w(LOG_TAG, "audio track stop success");
        	}
        	track = null;
			// Tells the waiting stop that the track is released and the loop has ended.
			threadState = 2;
			Log.d(LOG_TAG, "render thread exit");
		}
	}
}
