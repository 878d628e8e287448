/*
 * Runs GalleryHelper's media scan; init starts it on a new thread.
 */
package com.talvilia.student.dadaapp.Utils;

final class MediaScanTask implements Runnable {

	@Override
	public void run() {
		GalleryHelper.instance.scanImages();
	}
}
