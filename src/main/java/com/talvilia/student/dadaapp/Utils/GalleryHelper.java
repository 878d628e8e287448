/*
 * Keeps an in-memory index of the device's JPEG and PNG images from MediaStore, grouped into
 * albums by parent folder name. init creates the single instance and starts a MediaScanTask thread
 * that calls scanImages. scanImages clears and refills allPhotos and albums, newest first, then
 * broadcasts MEDIA_SCANNER_FINISHED for listeners. getLatestImage reads only the newest row and
 * then rescans on the calling thread. The lists and the map are handed out by reference, so
 * callers see each rescan's changes.
 */
package com.talvilia.student.dadaapp.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对相册进行管理
 */
public class GalleryHelper {
	/**
	 * Column order is relied on: cursor index 0 is the id, 1 the file path and 2 the orientation
	 * in degrees.
	 */
	private static final String[] imageProjection = {
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.ORIENTATION
	};

	private static final String[] thumbProjection = {
			MediaStore.Images.Thumbnails._ID,
			MediaStore.Images.Thumbnails.DATA
	};

	/**
	 * Null until init runs; MediaScanTask reads it directly.
	 */
	static GalleryHelper instance;

	private final Context context;

	/**
	 * Returned live from getRecentPhotos; clearCache empties it and resets currentIndex.
	 */
	final List<PhotoItem> recentPhotos = new ArrayList<>();

	final List<PhotoItem> allPhotos = new ArrayList<>();

	final Map<String, List<PhotoItem>> albums = new HashMap<>();

	/**
	 * Checked on entry to scanImages so a call made while a scan is marked in progress returns at
	 * once.
	 */
	private boolean scanning = false;

	private int currentIndex;

	/**
	 * Changed only through setScanned; scanImages does not set it.
	 */
	private boolean scanned;


	private GalleryHelper(Context context) {
		this.context = context;
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}

	/**
	 * Last path produced by createPhotoPath; null before the first call.
	 */
	private String photoPath;

	public String getPhotoPath() {
		return this.photoPath;
	}

	/**
	 * 取得最新的照片
	 *
	 * @return 最新照片
	 */
	public PhotoItem getLatestImage() {
		PhotoItem photoItem = new PhotoItem();
		ContentResolver resolver = this.context.getContentResolver();
		String imageSelection = MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] imageSelectionArgs = new String[]{"image/jpeg", "image/png"};
		// LIMIT 1 is appended to the sort clause so the provider returns only the newest image.
		String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC LIMIT 1";

		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				imageProjection, imageSelection, imageSelectionArgs, orderBy);
		if (null == cursor) {
			return null;
		}

		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		int id = cursor.getInt(0);
		String imagePath = cursor.getString(1);

		File imageFile = new File(imagePath);
		// If the newest file no longer exists, an item with no URI or thumbnail set is returned
		// rather than null.
		if (imageFile.exists()) {
			String thumbPath = findThumbnail(id, imagePath);

			Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(
					Integer.toString(id)).build();

			String image = imageUri.toString();

			if (TextUtils.isEmpty(image)) {
				return null;
			}

			// With no thumbnail row, the full image content URI stands in as the thumbnail.
			if (TextUtils.isEmpty(thumbPath)) {
				thumbPath = image;
			}

			photoItem.setUri(image);
			photoItem.setThumbnail(thumbPath);

			// 图片方向
			int orientation = cursor.getInt(2);
			// 修正图片方向, 顺时针方向
			if (0 != orientation && 180 != orientation) {
				// Maps the MediaStore angles 0/90/180/270 to rotations 360/90/180/-90.
				orientation += 180;
			}
			photoItem.setRotation(360 - orientation);
		}

		// 重新扫描相册
		scanImages();

		// The item is returned only after the rescan above has run to completion on this thread,
		// broadcast included.
		return photoItem;
	}


	public String createPhotoPath() {
		String path = GlobalData.newInstance().getSDPath() + "Upload/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Files are named by the current time to the second, so two calls within one second yield
		// the same path.
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String fileName = timeStamp + ".jpg";
		// Kept so getPhotoPath returns the same path later.
		photoPath = path + fileName;

		return photoPath;
	}


	public Map<String, List<PhotoItem>> getAlbums() {
		return this.albums;
	}


	/**
	 * 用于单例模式
	 *
	 * @return 单例对象
	 */
	public static GalleryHelper getInstance() {
		return instance;
	}

	/**
	 * 初始化单例对象, 并开始扫描文件
	 */
	public static void init(Context context) {
		// Each call replaces the instance and starts another scan thread.
		instance = new GalleryHelper(context);

		new Thread(new MediaScanTask()).start();
	}

	/**
	 * 判断是否有相册图片
	 */
	public boolean hasAllPhotos() {
		return allPhotos.size() > 0;
	}

	/**
	 * 获取[最近照片]相册列表
	 *
	 * @return 最新照片列表
	 */
	public List<PhotoItem> getRecentPhotos() {
		return recentPhotos;
	}

	public boolean isScanned() {
		return scanned;
	}

	public void setScanned(boolean scanned) {
		this.scanned = scanned;
	}

	public boolean isScanning() {
		return scanning;
	}

	/**
	 * 扫描文件夹
	 */
	public synchronized void scanImages() {
		if (scanning) {
			return;
		}
		scanning = true;

		ContentResolver resolver = this.context.getContentResolver();

		String imageSelection = MediaStore.Images.Media.MIME_TYPE + "=? or "
				+ MediaStore.Images.Media.MIME_TYPE + "=?";
		String[] imageSelectionArgs = new String[]{"image/jpeg", "image/png"};
		String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				imageProjection, imageSelection, imageSelectionArgs, orderBy);
		if (null != cursor) {
			// Earlier results are dropped first. After the walk, the all-images album is stored as
			// the allPhotos list itself, so a folder with that same name loses its own album.
			allPhotos.clear();
			albums.clear();

			while (cursor.moveToNext()) {
				int id = cursor.getInt(0);
				String imagePath = cursor.getString(1);

				// 判断图片是否存在
				File imageFile = new File(imagePath);
				if (!imageFile.exists()) {
					continue;
				}

				String thumbPath = findThumbnail(id, imagePath);

				Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(
						Integer.toString(id)).build();
				String image = imageUri.toString();

				if (TextUtils.isEmpty(image)) {
					continue;
				}

				if (TextUtils.isEmpty(thumbPath)) {
					thumbPath = image;
				}

				// 如果现有的相册中存在，则添加到现有相册里面，否则添加一个新的相册
				String albumName = imageFile.getParentFile().getName();

				PhotoItem photoItem = new PhotoItem();
				photoItem.setUri(image);
				photoItem.setThumbnail(thumbPath);
				// Only scanned items carry a File; getLatestImage leaves it unset.
				photoItem.setFile(imageFile.getAbsoluteFile());


				// 图片方向
				int orientation = cursor.getInt(2);
				// 修正图片方向, 顺时针方向
				if (0 != orientation && 180 != orientation) {
					// Same angle mapping as in getLatestImage, so orientation 0 gives rotation 360
					// rather than 0.
					orientation += 180;
				}
				photoItem.setRotation(360 - orientation);

				allPhotos.add(photoItem);

				// Albums are keyed by folder name alone, so folders with the same name in
				// different locations share one album.
				if (albums.containsKey(albumName)) {
					List<PhotoItem> albumItems = albums.get(albumName);
					albumItems.add(photoItem);
				} else {
					List<PhotoItem> albumItems = new ArrayList<>();
					albumItems.add(photoItem);
					albums.put(albumName, albumItems);
				}
			}

            /*
             * 所有照片相册
             */
			albums.put("所有图片", allPhotos);

			cursor.close();

			scanning = false;

			// Custom action broadcast once the index has been rebuilt.
			Intent intent = new Intent("com.talvilia.student.dadaapp.MEDIA_SCANNER_FINISHED");
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 找到指定ID的缩略图
	 *
	 * @param id        图片ID
	 * @param imagePath 图片文件路径
	 * @return 缩略图Uri, 没有时为null
	 */
	private String findThumbnail(int id, String imagePath) {
		String thumbPath = null;
		Cursor cursorThumb = this.context.getContentResolver().query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				thumbProjection,
				MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
				new String[]{id + ""}, null);
		// When several thumbnail rows match the image id, only the first is used.
		if (cursorThumb.getCount() > 0) {
			cursorThumb.moveToFirst();
			int thumbId = cursorThumb.getInt(0);
			Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI.buildUpon().appendPath(
					Integer.toString(thumbId)).build();

			thumbPath = thumbUri.toString();
			cursorThumb.close();
		} else {
			cursorThumb.close();
		}
		return thumbPath;
	}

	public List<PhotoItem> getAlbumPhotos(String name) {
		// Returns null for a name that has no album.
		return albums.get(name);
	}

	/**
	 * uri and thumbnail hold content URI strings, and rotation holds the degrees derived from the
	 * MediaStore orientation.
	 */
	public static class PhotoItem {
		private String thumbnail;
		private String uri;
		private int rotation;
		private File file;

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		public int getRotation() {
			return this.rotation;
		}

		public void setRotation(int angle) {
			this.rotation = angle;
		}

		public void setFile(File file) {
			this.file = file;
		}

		public File getFile() {
			return this.file;
		}
	}


	/**
	 * Resets the recent list and index, then deletes cached files under "/talvilia/".
	 */
	public void clearCache() {
		recentPhotos.clear();
		this.currentIndex = 0;

		// 删除临时文件
		String path = GlobalData.newInstance().getCachePath() + "/talvilia/";

		File file = new File(path);

		if (!file.exists()) {
			return;
		}
		deleteRecursively(file);
	}


	/**
	 * Only plain files are deleted; directories are walked into but left in place, so the folder
	 * tree remains, emptied of files.
	 */
	public void deleteRecursively(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
				return;
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
				return;
			}
		}
	}
}
