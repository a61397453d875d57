/*
 * LRU bitmap cache keyed by integer whose maxSize is a byte budget, since each entry is weighed by
 * its pixel bytes.
 */
package com.bratenor.zhuiju.activity.newui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class HotRecommendBitmapCache extends LruCache<Integer, Bitmap> {
		final HotRecommendFragment fragment;

		HotRecommendBitmapCache(HotRecommendFragment fragment, int maxSize) {
			super(maxSize);
			this.fragment = fragment;
		}

		@Override
		protected int sizeOf(Integer key, Bitmap value) {
			return bitmapSize(key, value);
		}

		protected int bitmapSize(Integer key, Bitmap value) {
			// Bytes per row times rows: for example, 400-byte rows (100 ARGB_8888 pixels) times 50
			// rows weigh 20000.
			return value.getRowBytes() * value.getHeight();
		}
	}
