/*
 * Full-screen pager over the photo paths shared in SelectPhotoActivity's static lists, letting the
 * user check or uncheck each photo. Each page is a Fresco view tagged with its file path.
 * currentPage uses that tag to find the visible page, and the select button and confirm counter
 * are redrawn from SelectPhotoActivity.selectedPhotos on a tap and whenever a swipe settles.
 */
package com.talvilia.student.dadaapp.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_preview_layout)
public class PreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@ViewInject(R.id.pic_viewpager)
	private ViewPager pager;
	@ViewInject(R.id.toolbar_right_tv)
	private TextView confirmText;
	@ViewInject(R.id.iv_photo_select)
	private ImageButton selectButton;
	@ViewInject(R.id.photos)
	private TextView counterText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The path list can hold a "camera" entry that is not a file. It is removed before the
		// adapter is built so that page positions map only to real photos.
		if (SelectPhotoActivity.photoPaths.contains("camera")) {
			SelectPhotoActivity.photoPaths.remove("camera");
		}
		pager.setAdapter(new MyAdapter());
		pager.setOnPageChangeListener(this);
		//获取当前页码
		int index = getIntent().getIntExtra("index", 0);
		// The incoming index is shifted down by one, e.g. an index of 3 opens page 2.
		pager.setCurrentItem(index - 1);
		// Shows the zero-based current page against the number of selected photos, not the total
		// number of pages.
		counterText.setText(pager.getCurrentItem() + "/" + SelectPhotoActivity.selectedPhotos.size());
		confirmText.setText("确定(" + SelectPhotoActivity.selectedPhotos.size() + "/9)");
	}

	@Event({R.id.iv_photo_select})
	private void onSelectClick(View view) {
		switch (view.getId()) {
			case R.id.iv_photo_select:
				View v = currentPage();
				if (v != null) {
					if (SelectPhotoActivity.selectedPhotos.contains(v.getTag().toString())) {
						selectButton.setImageResource(R.mipmap.photo_check);
						SelectPhotoActivity.selectedPhotos.remove(v.getTag().toString());
					} else {
						selectButton.setImageResource(R.mipmap.photo_checked);
						SelectPhotoActivity.selectedPhotos.add(v.getTag().toString());
					}
				}
				confirmText.setText("确定(" + SelectPhotoActivity.selectedPhotos.size() + "/9)");
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 0 is the idle state, so the check icon is refreshed only after a swipe has fully
		// settled on a page.
		if (state == 0) {
			View v = currentPage();
			if (v != null) {
				if (SelectPhotoActivity.selectedPhotos.contains(v.getTag().toString())) {
					selectButton.setImageResource(R.mipmap.photo_checked);
				} else {
					selectButton.setImageResource(R.mipmap.photo_check);
				}
			}
		}
	}

	/**
	 * Finds the visible page by the path tag given in instantiateItem. Returns null when the
	 * current position is past the end of the path list or the page is not among the pager's live
	 * children.
	 */
	private View currentPage() {
		int i = pager.getCurrentItem();
		return i < SelectPhotoActivity.photoPaths.size()
				? pager.findViewWithTag(SelectPhotoActivity.photoPaths.get(i)) : null;
	}

	public class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return SelectPhotoActivity.photoPaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			SimpleDraweeView imageView = new SimpleDraweeView(getBaseContext());
			// The path tag is what currentPage and the selection toggles use to identify this
			// page.
			imageView.setTag(SelectPhotoActivity.photoPaths.get(position));
			ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse("file://" + SelectPhotoActivity.photoPaths.get(position)))
					.setResizeOptions(new ResizeOptions(400, 200))
					.build();

			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setOldController(imageView.getController())
					.setImageRequest(imageRequest).build();

			imageView.setController(controller);
			imageView.setOnClickListener(new PreviewItemClickListener(this));
			((ViewPager) container).addView(imageView);
			return imageView;
		}
	}


	/**
	 * Decodes the file at one eighth of its width and height (inSampleSize 8).
	 */
	private Bitmap decodeSampledBitmap(String pathName) {
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(pathName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;

		Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fs), null, options);
		return bitmap;
	}
}
