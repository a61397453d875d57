package com.bratenor.zhuiju.commonutil;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表项的 ViewHolder：把查找过的子 View 缓存在 convertView 的 tag（SparseArray，键为 id）里，
 * 复用 convertView 时不再 findViewById。convertView 的 tag 因此不能另作他用。
 */
public class ViewHolderUtil {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// Throws ClassCastException if the tag was already set to something other than a
		// SparseArray.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			// A missing id caches null, so later calls look that id up again.
			holder.put(id, child);
		}
		return (T) child;
	}

	public static <T extends View> T findView(View convertView, int id) {
		return get(convertView, id);
	}
}
