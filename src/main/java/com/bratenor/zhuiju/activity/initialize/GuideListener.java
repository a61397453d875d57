package com.bratenor.zhuiju.activity.initialize;

/**
 * 引导页 Fragment 回调宿主 Activity 的接口（GuideActivityForNewUE 与 WifiConnectActivity 实现）。
 */
public interface GuideListener {

	/** 进入下一步 */
	void goNextStep();

	/** 在应用内重新选择了设备的 Wi-Fi（第二页的 10、11 两种用法） */
	void onWifiChanged();

	/** 跳过引导 */
	void skipGuide();

	/** 引导完成 */
	void onGuideFinished();

	/**
	 * These four calls name guide pages one to four; each implementer decides how to show them.
	 */
	void showFirstIndexPage();

	void showSecondIndexPage();

	void showThirdIndexPage();

	void showFourthIndexPage();

	void showSkipDialog();

	void finishGuide();

	void onStepSkip();

	void onStepDone();

	void onStepBack();

	void onStepNext();

	void onStepRetry();
}
