/*
 * Stand-in for com.android.camera.k (an obfuscated crop-intent builder from an outside library,
 * not a platform class), with only the members UploadRqCodeActivity and SelectPicPopupWindow call. It builds the crop
 * Intent "com.android.camera.action.CROP" for the picked image: crop to outputX x outputY (same
 * aspect ratio), written as JPEG to the save Uri (extra "output"), the crop screen then finishing
 * with RESULT_OK.
 */
package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class k {

	private final int outputX;
	private final int outputY;
	private final Uri saveUri;
	private Uri source;

	public k(int outputX, int outputY, Uri saveUri) {
		this.outputX = outputX;
		this.outputY = outputY;
		this.saveUri = saveUri;
	}

	/**
	 * Accent colour of the crop screen; the platform crop action takes no colour, so it is not
	 * passed on.
	 */
	public k b(int color) {
		return this;
	}

	/** The image to crop. */
	public k a(Uri source) {
		this.source = source;
		return this;
	}

	/** The Intent that opens the crop screen, for startActivityForResult. */
	public Intent a(Context context) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", outputX);
		intent.putExtra("aspectY", outputY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		return intent;
	}
}
