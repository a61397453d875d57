/*
 * Drives the download screen from the result codes. It merges each fetched list into the activity,
 * finds the item being downloaded, draws its progress and updates the UI after removal, pause and
 * resume. It also runs the progress poll. A progress result schedules MSG_STOP_POLLING on
 * activity.loadHandler, which calls fetchActiveStatus again until activity.stopped is set. The
 * cases share the activity's fields videoList, currentVideo, counter, timestamp, currentHolder,
 * rowOffset, pending and stopped.
 */
package com.bratenor.zhuiju.activity.follow.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bratenor.zhuiju.activity.follow.bean.CurrentDownloadVideoBean;
import com.bratenor.zhuiju.activity.follow.bean.DownloadVideoBean;
import com.bratenor.zhuiju.commonutil.ToastUtil;
import com.bratenor.zhuiju.commonutil.CommonUtil;

import java.util.List;
import java.util.Random;

class DownloadMessageHandler extends Handler {

	final DownloadActivityNewUE activity;

	DownloadMessageHandler(DownloadActivityNewUE activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DownloadApi.MSG_REFRESH_LIST: {
			// 刷新列表
			Log.i(activity.TAG, "pullDownloadInfos");
			activity.controller.fetchAllStatus();
			activity.loadingDialog.show("加载中");
		}
			break;

		// Before the new list replaces the old one, each new bean takes the chosen flag of the old
		// bean with the same playid and videoid, so checkbox selections survive a refresh.
		case DownloadApi.MSG_DOWNLOAD_LIST_OK: {
			activity.loadingDialog.dismiss();
			List<DownloadVideoBean> videoList = (List<DownloadVideoBean>) msg.obj;
			// A failure during this merge is only logged; the new list is still installed below.
			try {
				if (videoList != null && videoList.size() > 0) {
					for (int i = 0; i < videoList.size(); i++) {
						DownloadVideoBean newVideo = videoList.get(i);

						for (int j = 0, size = activity.videoList.size(); j < size; j++) {
							DownloadVideoBean oldBean = activity.videoList
									.get(j);
							if (newVideo.isEqualVideo(oldBean.getPlayid(),
									oldBean.getVideoid())) {
								newVideo.setChoosed(oldBean.isChoosed());
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(activity.TAG, "获取之前的选择状态，保存到新列表中:错误了");
			}
			// 更新数据
			activity.videoList = videoList;
			activity.currentVideo = null;

			// The button starts as not-running and switches to running only if some item is
			// "active" or "waiting". The first such item becomes currentVideo.
			if (activity.videoList != null && activity.videoList.size() > 0) {
				activity.updateStartPauseButton(false);
				for (DownloadVideoBean vo : activity.videoList) {
					if ("active".equals(vo.getState())
							|| "waiting".equals(vo.getState())) {
						activity.currentVideo = vo;
						// timestamp remembers the videoid of the last current item. counter holds
						// the last non-zero percent, so it is reset when a different video becomes
						// current.
						if (activity.timestamp != activity.currentVideo
								.getVideoid()) {
							activity.counter = 0;
							activity.timestamp = activity.currentVideo
									.getVideoid();
						}
						activity.updateStartPauseButton(true);
						break;
					}
				}

				// The adapter is created on the first non-empty list and reused afterwards.
				if (activity.adapter == null) {
					activity.adapter = activity.new DownloadListAdapter(
							activity.videoList, activity.getApplicationContext());
				} else {
					activity.adapter.setVideos(activity.videoList);
				}
			} else {
				// With zero delay, MSG_CLEAR_LIST runs after this message finishes. It empties the
				// screen and sets stopped.
				activity.loadHandler
						.sendEmptyMessageDelayed(DownloadApi.MSG_CLEAR_LIST, 0);
			}

			activity.pullListView.onRefreshComplete();
			if (activity.pending) {
				activity.contentListView.setSelection(activity.adapter
						.getCount() - 1);
			} else {
				activity.contentListView.setSelection(0);
			}
			// This check sets the final selection: rowOffset when 0 < rowOffset < count, otherwise
			// row 0.
			if (activity.rowOffset > 0 && activity.adapter.getCount() > 0
					&& activity.rowOffset < activity.adapter.getCount()) {
				activity.contentListView.setSelection(activity.rowOffset);
			} else {
				activity.contentListView.setSelection(0);
			}
			activity.updateRightClickable();
		}
			break;
		case DownloadApi.MSG_PROGRESS_OK: {
			// 更新当前正在下载项，随机延时后刷新进度
			int delayMillis = new Random().nextInt(1000) + 1000;
			activity.loadHandler.sendEmptyMessageDelayed(
					DownloadApi.MSG_STOP_POLLING, delayMillis);

			// 没有当前下载项时刷新列表
			if (activity.currentVideo == null) {
				activity.loadHandler
						.sendEmptyMessage(DownloadApi.MSG_REFRESH_LIST);
			}

			CurrentDownloadVideoBean cvideoBean = (CurrentDownloadVideoBean) msg.obj;
			if (cvideoBean == null || activity.currentVideo == null)
				break;
			// 是否同一视频（playid 和 videoid 相同）
			if (activity.currentVideo.isEqualVideo(cvideoBean.getPlayid(),
					cvideoBean.getVideoid())) {
				// A finished download is marked at 100 and the list is refetched, so the next
				// active item can become current.
				if (cvideoBean.getDownloadpercent() == 100) {
					activity.currentVideo.setDownloadpercent(100);
					activity.counter = 0;
					activity.loadHandler
							.sendEmptyMessage(DownloadApi.MSG_REFRESH_LIST);
					break;
				}
				// 更新进度
				activity.currentVideo.setDownloadpercent(cvideoBean
						.getDownloadpercent());
				activity.currentVideo.setComplete(cvideoBean.getComplete());
				activity.currentVideo.setSpeed(cvideoBean.getSpeed());

				// currentHolder is null when the active row has scrolled out of view, as
				// DownloadScrollListener sets, so no row view is written to.
				if (activity.currentHolder == null) {
					activity.loadHandler
							.sendEmptyMessage(DownloadApi.MSG_REFRESH_LIST);
					activity.updateRightClickable();
					break;
				}
				// A report of 0 falls back to counter, the last non-zero percent, so the bar does
				// not jump back. Example: 42 then 0 draws 42 both times.
				int length = Math.abs(activity.currentVideo
						.getDownloadpercent());
				if (length == 0) {
					length = activity.counter;
				} else {
					activity.counter = length;
				}

				activity.currentHolder.speedText.setText(CommonUtil
						.formatSize(activity.currentVideo.getSpeed(), "###.0")
						+ "/s");
				String value1 = "0";
				// Example: a filesize of 2000000 at 42 percent gives 840000 before formatting.
				if (length > 0) {
					value1 = CommonUtil.formatSize(activity.currentVideo
							.getFilesize() * length / 100, "###.00");
				}
				String value2 = CommonUtil.formatSize(
						activity.currentVideo.getFilesize(), "###.00");
				activity.currentHolder.sizeText.setText(value1 + "/" + value2);
				activity.currentHolder.progressBar.setProgress(length);
			} else {
				activity.currentVideo.setDownloadpercent(100);
				activity.counter = 0;
				activity.loadHandler
						.sendEmptyMessage(DownloadApi.MSG_REFRESH_LIST);
				break;
			}
			activity.updateRightClickable();
		}
			break;
		case DownloadApi.MSG_REMOVE_OK: {
			activity.loadingDialog.dismiss();
			// remove(Object) drops the beans that removeVideos sent, matched through equals.
			List<DownloadVideoBean> removeVideoList = (List<DownloadVideoBean>) msg.obj;
			if (removeVideoList != null && removeVideoList.size() > 0) {
				for (int i = 0; i < removeVideoList.size(); i++) {
					activity.videoList.remove(removeVideoList.get(i));
				}
			}
			if (activity.videoList.size() == 0) {
				activity.bottomDeleteButton.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.exitEditMode();
				ToastUtil.showShort("暂无下载任务");
			} else {
				activity.updateDeleteButton();
			}
			activity.adapter.notifyDataSetChanged();
		}
			break;

		// The states are set to "paused" locally instead of refetching the list.
		case DownloadApi.MSG_PAUSE_ALL_OK: { // 全部
			for (int i = 0; i < activity.videoList.size(); i++) {
				DownloadVideoBean videoBean = activity.videoList.get(i);
				videoBean.setState("paused");
			}
			activity.adapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
			activity.updateStartPauseButton(false);
		}
			break;

		case DownloadApi.MSG_TOGGLE_OK: {
			Log.d(activity.TAG, "暂停/继续 成功");
			ToastUtil.showShort("操作成功");
			activity.loadingDialog.dismiss();
			// The list is refetched so the toggled item shows the state the router now reports.
			activity.loadHandler.sendEmptyMessage(DownloadApi.MSG_REFRESH_LIST);
		}
			break;
		case DownloadApi.MSG_RESUME_ALL_OK: {
			activity.loadingDialog.dismiss();
			// 0 is MSG_REFRESH_LIST, so the resumed states come from a fresh fetch.
			activity.loadHandler.sendEmptyMessage(0);
			activity.updateStartPauseButton(true);
			break;
		}

		case DownloadApi.MSG_CLEAR_LIST: {
			activity.allStartOrPauseBtn.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.videoList.clear();
			if (activity.adapter != null) {
				activity.adapter.setVideos(activity.videoList);
				activity.adapter.notifyDataSetChanged();
			}
			// stopped makes the next MSG_STOP_POLLING end the poll loop instead of fetching again.
			activity.stopped = true;
			ToastUtil.showShort("暂无下载");
			activity.updateRightClickable();
		}
			break;

		case DownloadApi.MSG_STOP_POLLING: {
			if (!activity.stopped) {
				activity.controller.fetchActiveStatus();
			} else {
				Log.d(activity.TAG, "结束轮询进度");
			}
		}
			break;
		case DownloadApi.MSG_DOWNLOAD_LIST_FAILED: {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.pullListView.onRefreshComplete();
			activity.loadingDialog.showResult(false, "获取数据失败");

			// A failed fetch also goes through MSG_CLEAR_LIST, which empties the list and stops
			// polling.
			activity.loadHandler.sendEmptyMessageDelayed(
					DownloadApi.MSG_CLEAR_LIST, 0);
		}
			break;
		case DownloadApi.MSG_PROGRESS_FAILED: {
			// After a failure, the list is refetched at once and the progress poll retries 3000 to
			// 3999 ms later.
			int delayMillis = new Random().nextInt(1000) + 3000;
			activity.loadHandler.sendEmptyMessage(0);
			activity.loadHandler.sendEmptyMessageDelayed(
					DownloadApi.MSG_STOP_POLLING, delayMillis);
			Log.d(activity.TAG, "获取下载进度失败");
		}
			break;
		// The remaining failure cases only show a message and leave the list and the poll as they
		// are.
		case DownloadApi.MSG_REMOVE_FAILED: {
			activity.loadingDialog.showResult(false, "删除失败,请重试");
		}
			break;
		case DownloadApi.MSG_PAUSE_ALL_FAILED: {
			activity.loadingDialog.showResult(false, "全部暂停失败，请重试");
		}
			break;
		case DownloadApi.MSG_RESUME_ALL_FAILED: {
			activity.loadingDialog.showResult(false, "全部继续失败，请重试");
		}
			break;
		case DownloadApi.MSG_TOGGLE_FAILED: {
			activity.loadingDialog.showResult(false, "操作失败，请重试");
			ToastUtil.showShort("操作失败，请重试");
		}
			break;
		default:
			break;
		}// switch
	}
}
