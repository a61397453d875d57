/*
 * Process-wide image loader that wraps one xUtils BitmapUtils. getInstance builds it once from the
 * first caller's context. display loads a URI into a view, showing one placeholder drawable while
 * loading and on failure.
 */
package com.bratenor.zhuiju.commonutil;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * 图片加载类
 * 
 * 
 */
public class ImageLoader {

	private BitmapUtils bitmapUtils;
	private Context context;
	/**
	 * 单例
	 */
	private static ImageLoader instance = null;
	
	private ImageLoader(Context context){
		
		this.context = context;
		this.bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * 获取图片加载类的单例,双重if判断
	 * 
	 * @param context
	 * @return
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				// The second null check inside the lock stops two threads that both passed the
				// first check from each creating an instance. Contexts passed after the first call
				// are ignored.
				if (instance == null)
					instance = new ImageLoader(context);
			}
		}
		return instance;
	}

	public <T extends View> void display(T container, String uri, int placeResId) {
		BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();
		bitmapDisplayConfig.setBitmapMaxSize(new BitmapSize(0, 0));
		bitmapDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(placeResId));
		bitmapDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(placeResId));
		// The config is installed as the shared default on each call, so the placeholder from the
		// most recent display call becomes the BitmapUtils-wide default.
		bitmapUtils.configDefaultDisplayConfig(bitmapDisplayConfig);
		bitmapUtils.display(container, uri);
	}

}
