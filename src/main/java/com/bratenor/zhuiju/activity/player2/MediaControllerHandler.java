package com.bratenor.zhuiju.activity.player2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Timed work of the controller: 1 hides the controls, 2 refreshes the progress every second while
 * they show, 3 hides the navigation bar, 4 hides the operation text, 6 hides the volume bar.
 */
class MediaControllerHandler extends Handler {
	/**
	 * A strong reference; MediaController.release() removes the messages that would keep it alive.
	 */
	final MediaController cObj;

	MediaControllerHandler(MediaController cObj) {
		this.cObj = cObj;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MediaController.MSG_FADE_OUT:
			cObj.hide();
			break;
		case MediaController.MSG_SHOW_PROGRESS: {
			long pos = cObj.setProgress();
			// The next refresh lands on the next whole second of the playback position.
			if (!cObj.mDragging && cObj.mShowing) {
				// Example: at 12,340 ms the delay is 660 ms.
				sendEmptyMessageDelayed(MediaController.MSG_SHOW_PROGRESS, 1000 - (pos % 1000));
			}
			break;
		}
		case MediaController.MSG_HIDE_SYSTEM_UI:
			// The controls may have come back since the message was sent.
			if (!cObj.mShowing) {
				cObj.hideSystemUi();
			}
			break;
		case MediaController.MSG_HIDE_OPERATION_INFO:
			cObj.opt_info_tv.setVisibility(View.GONE);
			break;
		case MediaController.MSG_HIDE_OPERATION_VOLUME:
			cObj.opt_volume_fl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
