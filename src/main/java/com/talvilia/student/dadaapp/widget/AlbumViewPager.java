/*
 * Pages through full-size pictures, one MatrixImageView per page, built by the inner
 * LocalViewPagerAdapter from a list of local photos and loaded through Universal Image Loader.
 * canScroll lets a zoomed picture take horizontal drags until its edge meets the view's edge, and
 * only then lets the pager turn the page. The adapter is an inner class, so it reads this pager's
 * tap listener and display options each time it builds a page.
 */
package com.talvilia.student.dadaapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;

import java.util.List;

/**
 * 大图预览翻页: 每页一张可缩放的图片；图片放大时先拖动图片，拖到边上才翻页
 */
public class AlbumViewPager extends ViewPager {

    private MatrixImageView.OnSingleTapListener singleTapListener;
    /**
     * Pictures are cached in memory but not on disk, rotated by their EXIF data, decoded as
     * RGB_565 at two bytes per pixel, and replaced by icon_empty when loading fails.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .showImageOnFail(R.mipmap.icon_empty)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 单击图片时通知 (each page's picture reports to it)
     */
    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        // Read only when a page is built, so pages already shown keep the listener they got.
        this.singleTapListener = listener;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // ViewPager calls this for itself, and super calls it again for each child under the
        // touch, so a MatrixImageView inside a page is reached here.
        if (v instanceof MatrixImageView) {
            return ((MatrixImageView) v).canScrollPicture(dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * 本地图片的页面
     */
    public class LocalViewPagerAdapter extends PagerAdapter {

        private final List<GalleryHelper.PhotoItem> photos;

        public LocalViewPagerAdapter(List<GalleryHelper.PhotoItem> photos) {
            // The list is kept by reference; after changing it, notifyDataSetChanged refreshes the
            // pages.
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so the view is the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MatrixImageView imageView = new MatrixImageView(container.getContext());
            imageView.setOnSingleTapListener(singleTapListener);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The view is returned at once as the page key, and the picture fills it when the
            // loader delivers it.
            ImageLoader.getInstance().displayImage(photos.get(position).getUri(), imageView, displayOptions);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt after a photo is removed from the list.
         */
        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged destroys and rebuilds all live
            // pages instead of keeping any.
            return POSITION_NONE;
        }
    }
}
