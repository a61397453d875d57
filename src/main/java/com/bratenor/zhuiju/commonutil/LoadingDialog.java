/*
 * Keeps the text in a field so a message set before the views exist is applied by show. Show and
 * every dismiss path remove the auto-dismiss task that showResult posts, so a later show is not
 * closed by an earlier result's timer. Views are touched directly by the calling code, so calls
 * belong on the main thread.
 */
package com.bratenor.zhuiju.commonutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示框：转圈加一行文字。show 显示（正在进行），showResult 去掉转圈显示结果文字，
 * 停留片刻后自动关闭。对话框在第一次显示时才创建，所以可以用 null 的 context 构造（只要不显示）。
 */
public class LoadingDialog {

	/** 结果文字停留的时间 */
	private static final long RESULT_SHOW_MS = 1500;

	private final Context context;
	private final boolean cancelable;
	/**
	 * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
	 * posted it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable dismissTask = new Runnable() {
		@Override
		public void run() {
			dismiss();
		}
	};

	private Dialog dialog;
	private ProgressBar progressBar;
	private TextView messageView;
	private String message = "";

	/**
	 * @param cancelable 是否可以用返回键取消
	 */
	public LoadingDialog(Context context, boolean cancelable) {
		this.context = context;
		this.cancelable = cancelable;
	}

	private void create() {
		int padding = DisplayUtil.dipToPx(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context);
		layout.addView(progressBar);
		messageView = new TextView(context);
		messageView.setPadding(padding, 0, 0, 0);
		layout.addView(messageView);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		// The back key cancels only when the constructor allowed it; taps outside never close the
		// dialog.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void setMessage(String message) {
		this.message = message;
		// Before the first show there is no view yet, so the text is only stored.
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public void setLoadingText(String message) {
		setMessage(message);
	}

	public void showMessage(String message) {
		setMessage(message);
	}

	/** 显示转圈和当前文字 */
	public void show() {
		// Cancel any pending auto-dismiss from showResult so this show is not closed a moment
		// later.
		handler.removeCallbacks(dismissTask);
		if (dialog == null) {
			create();
		}
		// Reapply the stored text and the spinner, since an earlier showResult may have hidden the
		// spinner.
		messageView.setText(message);
		progressBar.setVisibility(View.VISIBLE);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void show(String message) {
		setMessage(message);
		show();
	}

	public void showLoading() {
		show();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		handler.removeCallbacks(dismissTask);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void dismissLoading() {
		dismiss();
	}

	public void hide() {
		dismiss();
	}

	public void cancel() {
		dismiss();
	}

	/**
	 * 显示操作结果文字（不转圈），RESULT_SHOW_MS 后自动关闭。
	 *
	 * @param ok 操作是否成功；结果文字本身已说明，这里不另作区分
	 */
	public void showResult(boolean ok, String message) {
		show(message);
		// Hide the spinner that show just made visible; the posted task then calls dismiss after
		// RESULT_SHOW_MS (1500 ms) unless a show or dismiss removes it first.
		progressBar.setVisibility(View.GONE);
		handler.postDelayed(dismissTask, RESULT_SHOW_MS);
	}

	public void showMessage(boolean ok, String message) {
		showResult(ok, message);
	}

	public void finishWithResult(boolean ok, String message) {
		showResult(ok, message);
	}
}
