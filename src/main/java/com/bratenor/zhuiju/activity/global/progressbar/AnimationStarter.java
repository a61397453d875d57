/*
 * Runnable that starts an ImagePGBar's frame animation when the posting view runs it.
 */
package com.bratenor.zhuiju.activity.global.progressbar;

	class AnimationStarter implements Runnable {
		final ImagePGBar imageBar;
		AnimationStarter(ImagePGBar imagePGBar) {
			this.imageBar = imagePGBar;
		}

		@Override
		public void run() {
			imageBar.mAnimation.start();
		}
	}
