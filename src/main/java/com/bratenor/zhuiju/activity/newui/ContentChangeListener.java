package com.bratenor.zhuiju.activity.newui;

/**
 * Callbacks from the content fragments to their host: sliding menu, downloads, search and footer clicks.
 */
public interface ContentChangeListener {
	void onSlidingMenuOpen();
	void onSlidingMenuClose();
	void onSlidingMenuClosed();
	void onDownloadsClicked();
	void onSearchClicked();
	void onFooterClick();
}
