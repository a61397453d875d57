/*
 * Pairs a display name with a path under the subtitle directory whose last part is the MD5 hex of
 * that name, so equal names give equal paths.
 */
package com.bratenor.zhuiju.activity.player2.util;

import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.Md5Util;

public class CachedFile {
	public CachedFile(String name) {
		this.name = name;
		this.path = AppConstants.DIR_SUBTITLE + Md5Util.md5Hex(this.name);
	}

	public String name;
	public String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
