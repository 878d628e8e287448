/*
 * Lets the user pick photos from the device gallery in a grid that holds a camera tile followed by
 * every photo of GalleryHelper's "所有图片" album. showPreview opens a full-screen pager over the same
 * list and hidePreview returns to the grid. imageList is shared by the grid adapter and the pager,
 * so the camera entry is taken out while previewing and put back afterwards. Every check box in
 * the grid and in the pager reports to onCheckedChanged, which keeps selectedImages plus
 * GalleryHelper's current index within nine. The album is built on create and rebuilt when the
 * media-scanner-finished action arrives.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.FileUtils2;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.widget.AlbumViewPager;
import com.talvilia.student.dadaapp.widget.MatrixImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_local_album_detail)
public class LocalAlbumDetail extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MatrixImageView.OnSingleTapListener {

    TextView titleView;
    TextView finishButton;
    TextView headerFinishButton;
    GridView gridView;
    View titleBar;
    AlbumViewPager albumPager;
    View pagerContainer;
    TextView photoCountView;
    ImageView headerBackView;
    View itemHeaderBar;
    View itemFooterBar;
    CheckBox selectCheckBox;

    /**
     * Grid contents: index 0 holds cameraItem whenever the grid is shown, and the photos follow.
     * The same list object is handed to the grid adapter, which keeps the reference, and to the
     * pager adapter, so edits here change what both display.
     */
    List<GalleryHelper.PhotoItem> imageList = new ArrayList<>();
    GalleryHelper albumHelper = GalleryHelper.getInstance();

    /**
     * Selected photos, assigned from GalleryHelper.getRecentPhotos() by initData or refreshAlbum.
     * onCheckedChanged and updateFinishButtons need it to be non-null, so one of those must have
     * run first.
     */
    List<GalleryHelper.PhotoItem> selectedImages;

    /**
     * Entry whose thumbnail and uri are both the string "camera". AlbumAdapter.getView recognises
     * it by that thumbnail and draws the camera icon instead of a photo.
     */
    private GalleryHelper.PhotoItem cameraItem;
    /**
     * Read from the "type" extra, default 0. When it is 0, checking a photo first clears the
     * selection, so only one photo stays selected. The finish buttons then show plain "完成" with no
     * count.
     */
    private int pickType;
    private ViewPager.OnPageChangeListener pageListener = new AlbumPageChangeListener(this);
    SimpleImageLoadingListener imageLoadListener = new AlbumImageLoadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the media-scanner-finished action, and onPayResult reloads the grid when
        // that action arrives.
        super.registerActions(new String[]{"com.talvilia.student.dadaapp.MEDIA_SCANNER_FINISHED"});
        pickType = getIntent().getIntExtra("type", 0);
        initViews();
        // initData uses the views that initViews looks up, so initViews must run first.
        initData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.album_title);
        finishButton = (TextView) findViewById(R.id.album_finish);
        headerFinishButton = (TextView) findViewById(R.id.header_finish);
        gridView = (GridView) findViewById(R.id.gridview);
        titleBar = findViewById(R.id.album_title_bar);
        albumPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        headerBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        itemHeaderBar = findViewById(R.id.album_item_header_bar);
        itemFooterBar = findViewById(R.id.album_item_header_bootom_bar);
        selectCheckBox = (CheckBox) findViewById(R.id.checkbox);
        findViewById(R.id.album_back).setOnClickListener(this);
    }

    private void initData() {
        albumPager.setOnPageChangeListener(pageListener);
        albumPager.setOnSingleTapListener(this);
        selectCheckBox.setOnCheckedChangeListener(this);

        headerBackView.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        headerFinishButton.setOnClickListener(this);

        // Built before refreshAlbum can run, since refreshAlbum inserts it at index 0.
        cameraItem = new GalleryHelper.PhotoItem();
        cameraItem.setThumbnail("camera");
        cameraItem.setUri("camera");
        showLoadingTitle("相册初始化...");
        // Empties GalleryHelper's recent-photos list before it is read as the selection below.
        GalleryHelper.getInstance().getRecentPhotos().clear();
        List<GalleryHelper.PhotoItem> photos = albumHelper.getAlbumPhotos("所有图片");
        // The adapter is set even when the album is missing. refreshAlbum and onCheckedChanged
        // cast gridView.getAdapter() to AlbumAdapter, so it must already be there.
        gridView.setAdapter(new AlbumAdapter());
        // With no album yet, selectedImages stays unset and the grid stays empty until
        // refreshAlbum runs from the media-scanner action.
        if (photos != null) {
            selectedImages = albumHelper.getRecentPhotos();

            refreshAlbum();
        }
        titleView.setText("选择照片");
        new Thread(new AlbumRefreshRunnable(this)).start();
    }

    /**
     * Rebuilds imageList from scratch: it clears the list, puts cameraItem first, appends the
     * album photos and hands the list to the grid adapter. For example, an album of 5 photos gives
     * 6 grid cells with the camera at position 0. It also resets GalleryHelper's scanned flag,
     * which the finish buttons set to true.
     */
    private void refreshAlbum() {
        GalleryHelper.getInstance().setScanned(false);
        dismissLoading();
        imageList.clear();
        imageList.add(cameraItem);
        if (selectedImages == null) {
            selectedImages = albumHelper.getRecentPhotos();
        }
        List<GalleryHelper.PhotoItem> photos = albumHelper.getAlbumPhotos("所有图片");
        if (photos != null) {
            imageList.addAll(imageList.size(), photos);
        }
        ((AlbumAdapter) gridView.getAdapter()).setImages(imageList);
        updateFinishButtons();
    }

    @Override
    protected void onPayResult(Intent result) {
        super.onPayResult(result);
        if (result.getAction().equals("com.talvilia.student.dadaapp.MEDIA_SCANNER_FINISHED")) {
            refreshAlbum();
        }
    }

    /**
     * pos is a grid position that counts the camera cell at 0. Once cameraItem is removed, that
     * photo sits at list index pos - 1. For example, grid position 3 opens page index 2, and the
     * counter reads "3/N" where N is the number of photos.
     */
    void showPreview(int pos) {
        pagerContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        findViewById(R.id.album_title_bar).setVisibility(View.GONE);

        // This also removes the camera cell from the grid adapter's list, because both hold the
        // same object. hidePreview puts it back.
        imageList.remove(cameraItem);
        albumPager.setAdapter(albumPager.new LocalViewPagerAdapter(imageList));
        albumPager.setCurrentItem(pos - 1);

        photoCountView.setText(pos + "/" + imageList.size());
        // A fresh adapter already starts on index 0, so setCurrentItem(0) causes no page change.
        // For that reason the checkbox is tagged and set here directly for the first photo.
        if (pos == 1) {
            selectCheckBox.setTag(imageList.get(pos - 1));
            selectCheckBox.setChecked(selectedImages.contains(imageList.get(pos - 1)));
        }

        AnimationSet animationSet = new AnimationSet(true);
        // Pivots at the container's centre, growing from 90% to full size while it fades in.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnim.setDuration(300);
        animationSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        pagerContainer.startAnimation(animationSet);
    }

    /**
     * Reverses showPreview: hides the pager, shows the grid again and reinserts cameraItem at
     * index 0. It then notifies the adapter, because the shared list changed underneath it.
     */
    private void hidePreview() {
        pagerContainer.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        findViewById(R.id.album_title_bar).setVisibility(View.VISIBLE);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnim.setDuration(200);
        animationSet.addAnimation(scaleAnim);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(200);
        animationSet.addAnimation(alphaAnim);
        pagerContainer.startAnimation(animationSet);
        // The contains check stops a repeated call from adding a second camera cell.
        if(!imageList.contains(this.cameraItem)) {
            imageList.add(0, cameraItem);
        }
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onSingleTap() {
        // Toggles the pager's header and footer bars: they fade out and hide when visible,
        // otherwise they are shown and fade in. Visibility is set to VISIBLE before the fade-in
        // starts, so the animation is actually drawn.
        if(itemHeaderBar.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(300);
            itemHeaderBar.startAnimation(alphaAnim);
            itemHeaderBar.setVisibility(View.GONE);
            itemFooterBar.startAnimation(alphaAnim);
            itemFooterBar.setVisibility(View.GONE);
        } else {
            itemHeaderBar.setVisibility(View.VISIBLE);
            itemFooterBar.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(300);
            itemHeaderBar.startAnimation(alphaAnim);
            itemFooterBar.startAnimation(alphaAnim);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.header_bar_photo_back:
                hidePreview();
                break;
            case R.id.album_back:
                finish();
                break;
            // Both finish buttons mark GalleryHelper as scanned before closing. The album back
            // button closes without setting that flag.
            case R.id.album_finish:
            case R.id.header_finish:
                GalleryHelper.getInstance().setScanned(true);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the pager is open, back returns to the grid instead of leaving the screen.
        if(pagerContainer.getVisibility() == View.VISIBLE) {
            hidePreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!isChecked) {
            if(selectedImages.contains(buttonView.getTag())) {
                selectedImages.remove(buttonView.getTag());
            }
        } else {
            if(!selectedImages.contains(buttonView.getTag())) {
                // In single-pick mode the previous choice is dropped first, so the limit check
                // then sees only the current index.
                if(this.pickType == 0) {
                    selectedImages.clear();
                }
                if(selectedImages.size() + GalleryHelper.getInstance().getCurrentIndex() >= 9) {
                    Toast.makeText(this, "最多选择9张图片", 0).show();
                    buttonView.setChecked(false);
                    return;
                }
                selectedImages.add((GalleryHelper.PhotoItem) buttonView.getTag());
                ((AlbumAdapter) gridView.getAdapter()).setImages(this.imageList);
            }
        }
        updateFinishButtons();
    }

    /**
     * The count is the selected photos plus GalleryHelper's current index. For example, 3 selected
     * with index 1 gives "完成(4/9)" on both buttons. A total of 0 disables both buttons and leaves
     * their old text. In single-pick mode the label is always plain "完成", while the enabled state
     * still follows the count.
     */
    private void updateFinishButtons() {
        if(selectedImages.size() + GalleryHelper.getInstance().getCurrentIndex() > 0) {
            finishButton.setEnabled(true);
            headerFinishButton.setEnabled(true);
            finishButton.setText("完成(" + (selectedImages.size() + GalleryHelper.getInstance().getCurrentIndex()) + "/9)");
            headerFinishButton.setText("完成(" + (selectedImages.size() + GalleryHelper.getInstance().getCurrentIndex()) + "/9)");
        } else {
            finishButton.setEnabled(false);
            headerFinishButton.setEnabled(false);
        }
        if(pickType == 0) {
            finishButton.setText("完成");
            headerFinishButton.setText("完成");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with RESULT_OK, this takes GalleryHelper's latest image and resolves
        // its uri to a file path. It then passes only the file name to FileUtils2.onPhotoCaptured,
        // and returns early when there is no latest image.
        if(resultCode == RESULT_OK && requestCode == 1) {
            GalleryHelper.PhotoItem latest = GalleryHelper.getInstance().getLatestImage();
            if (latest == null) {
                return;
            }
            File sourceFile = new File(FileUtils2.getPathFromUri(this, Uri.parse(latest.getUri())));
            FileUtils2.onPhotoCaptured(this, sourceFile.getName());
        }

    }

    /**
     * Grid adapter over the list given to setImages. It starts empty, so getCount is 0 until
     * refreshAlbum supplies imageList.
     */
    public class AlbumAdapter extends BaseAdapter {
        final LocalAlbumDetail albumDetail = LocalAlbumDetail.this;
        List<GalleryHelper.PhotoItem> images = new ArrayList<>();
        DisplayImageOptions displayOptions;

        @Override
        public Object getItem(int position) {
            return getImageItem(position);
        }

        public AlbumAdapter() {
            File cacheDir;
            if (Environment.getExternalStorageState().equals("mounted")) {
                cacheDir = new File(getCacheDir().getAbsolutePath());
            } else {
                cacheDir = getCacheDir();
            }

            if (!cacheDir.exists()){
                cacheDir.mkdirs();
            }

            // Thumbnails are cached in memory only and show icon_empty while loading, for an empty
            // uri and on failure. They decode as RGB_565, at 2 bytes per pixel instead of
            // ARGB_8888's 4.
            displayOptions = new DisplayImageOptions
                    .Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .showImageForEmptyUri(R.mipmap.icon_empty)
                    .showImageOnFail(R.mipmap.icon_empty)
                    .showImageOnLoading(R.mipmap.icon_empty)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
        }

        @Override
        public int getCount() {
            return images.size();

        }

        public GalleryHelper.PhotoItem getImageItem(int pos) {
            return images.get(pos);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so later changes to imageList appear
         * after notifyDataSetChanged.
         */
        public void setImages(List<GalleryHelper.PhotoItem> photos) {
            this.images = photos;
            notifyDataSetChanged();
        }

        /**
         * Reuses the ViewHolder stored in a recycled view's tag, otherwise inflates a new cell and
         * wires its checkbox to the activity's onCheckedChanged. Cells are reused for different
         * items, so visibility, tags and click listeners are set again on every call.
         */
        public View getView(int pos, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            if(view != null && view.getTag() != null) {
                viewHolder = (ViewHolder)view.getTag();
            } else {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_select_photo_layout, null);
                viewHolder.cameraIcon = (ImageView)view.findViewById(R.id.iv_photo_camera);
                viewHolder.photoView = (ImageView)view.findViewById(R.id.imageView);
                viewHolder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
                viewHolder.checkBox.setOnCheckedChangeListener(LocalAlbumDetail.this);
                view.setTag(viewHolder);
            }
            GalleryHelper.PhotoItem photoItem = images.get(pos);
            // The camera entry is found by its thumbnail string. Its checkbox is hidden, so this
            // cell offers no way to select it.
            if(photoItem.getThumbnail().equals("camera")) {
                viewHolder.photoView.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.cameraIcon.setVisibility(View.VISIBLE);
                viewHolder.cameraIcon.setOnClickListener(new CameraCaptureClickListener(this));
            } else {
                viewHolder.photoView.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.cameraIcon.setVisibility(View.GONE);
                viewHolder.photoView.setRotation(photoItem.getRotation());
                ImageLoader.getInstance().displayImage(photoItem.getThumbnail(), new ImageViewAware(viewHolder.photoView), displayOptions, imageLoadListener, null);
                // The tag must be set before setChecked, because setChecked fires
                // onCheckedChanged, which reads the tag; a recycled checkbox must already point at
                // this item. The new state equals selectedImages.contains, so the handler then
                // neither adds nor removes anything.
                viewHolder.checkBox.setTag(photoItem);
                viewHolder.checkBox.setChecked(selectedImages.contains(photoItem));
                // A new listener is made on each bind so it carries the current grid position,
                // which counts the camera cell.
                viewHolder.photoView.setOnClickListener(new AlbumItemClickListener(AlbumAdapter.this, pos));
            }
            return view;
        }

        private class ViewHolder {
            ImageView cameraIcon;
            ImageView photoView;
            CheckBox checkBox;
        }

    }
}
