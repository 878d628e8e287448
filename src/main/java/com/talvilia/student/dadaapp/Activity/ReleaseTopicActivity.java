/*
 * Lets the user write a topic with a title, body text and photos, preview the photos full screen,
 * and post it all to the server. selectedPhotos backs the thumbnail grid and ends with a sentinel
 * "add" item unless nine photos are chosen. photoItems holds the same photos in the same order
 * without the sentinel and backs the preview pager, so one index addresses both lists. Photos
 * arrive through onActivityResult from GalleryHelper, can be removed with the preview's delete
 * button, and are compressed and attached as numbered parts in submitTopic. finish() is routed
 * through onBackPressed, so leaving with input still present first asks for confirmation.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.FileUtils2;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.Utils.GalleryHelper.PhotoItem;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.widget.AlbumViewPager;
import com.talvilia.student.dadaapp.widget.FilterImageView;
import com.talvilia.student.dadaapp.widget.MatrixImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields below are
 * bound from that layout.
 */
@ContentView(R.layout.activity_release_topic)
public class ReleaseTopicActivity extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {


    /**
     * exit confirmation dialog
     */
    private android.support.v7.app.AlertDialog exitDialog;

    /**
     * photo grid
     */
    @ViewInject(R.id.photo_gridview)
    private GridView photoGridView;

    @ViewInject(R.id.et_topic)
    EditText topicContent;

    @ViewInject(R.id.et_topic_title)
    EditText topicTitleInput;

    @ViewInject(android.R.id.home)
    private ImageButton homeButton;

    private InputMethodManager imm;

    private DisplayImageOptions displayOptions;

    /**
     * gridviewadapter
     */
    PhotoGridAdapter photoAdapter;
    /**
     * add photoitembtn
     */
    PhotoItem addPhotoItem;

    /**
     * The album viewpager
     */
    AlbumViewPager albumViewPager;

    /**
     * preview view
     */
    private View postEditContainer, pagerView;

    /**
     * preview back / delete buttons
     */
    private ImageView photoBackButton, photoDeleteButton;

    /**
     * photo count
     */
    TextView photoCountText;

    @ViewInject(R.id.topic_fabu)
    TextView publishButton;

    /**
     * Selected photos
     */
    List<PhotoItem> selectedPhotos = new ArrayList<>();
    /**
     * Photos shown in the preview
     */
    private List<PhotoItem> photoItems = new ArrayList<>();

    /**
     * A single watcher instance is attached to both the title and the content inputs in bindViews.
     */
    private TextWatcher textWatcher = new TopicTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Sends the title, content, user id and photos as one multipart POST; the publish button is
     * disabled first so that repeated taps cannot start a second upload.
     */
    private void submitTopic() {
        // 禁用按钮
        publishButton.setEnabled(false);
        org.xutils.http.RequestParams submitParam = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/Topic/TopicAdd");
        submitParam.addBodyParameter("title", topicTitleInput.getText().toString());
        // stu_id and uid both carry the logged-in user's id.
        submitParam.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
        submitParam.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        submitParam.addBodyParameter("phone_code", GlobalData.getUUID());
        submitParam.addBodyParameter("content", topicContent.getText().toString());

        File file;
        // Skips the "add" sentinel. Because the sentinel is kept at the end of the list, photo
        // parts are named "0", "1" and so on in grid order.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (!selectedPhotos.get(i).getThumbnail().equals("add")) {
                // The thumbnail string is parsed as a Uri and resolved to a file path, then the
                // compressed copy at the returned path is what gets uploaded, not the original
                // file.
                file = new File(FileUtils2.getPathFromUri(ReleaseTopicActivity.this, Uri.parse(selectedPhotos.get(i).getThumbnail())));
                File compressedFile = new File(FileUtils2.compressImage(ReleaseTopicActivity.this, file.getAbsolutePath(), 480, 800, 90));
                submitParam.addBodyParameter(i + "", compressedFile);
            }
        }
        // The post runs asynchronously, and TopicUploadCallback receives its outcome.
        org.xutils.x.http().post(submitParam, new TopicUploadCallback(ReleaseTopicActivity.this));
    }

    /**
     * Resets the shared GalleryHelper state and SelectPhotoActivity's static list so that picks
     * from an earlier visit do not leak in. It then builds the image options, sizes the grid and
     * finally calls bindViews, which installs the adapter that reads displayOptions.
     */
    private void initData() {
        GalleryHelper.getInstance().getRecentPhotos().clear();
        GalleryHelper.getInstance().setCurrentIndex(0);
        ((TextView) findViewById(R.id.topic_title)).setText("发表话题");
        homeButton.setOnClickListener(this);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.icon_empty)
                .showImageOnFail(R.mipmap.icon_empty)
                .showImageOnLoading(R.mipmap.icon_empty)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Integer arithmetic on the screen width in dp; for example, a 360 dp wide screen gives
        // (360 - 12) / 66 = 5 columns, and 411 dp gives 6.
        int size = (org.xutils.common.util.DensityUtil.px2dip(width) - 12) / 66;
        photoGridView.setNumColumns(size);
        // The static list is left holding only "add"; onBackPressed treats any other size as
        // unsaved work.
        SelectPhotoActivity.selectedPhotos.clear();
        SelectPhotoActivity.selectedPhotos.add("add");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bindViews();
    }

    /**
     * bind views
     */
    private void bindViews() {
        // Looks up the same grid that ViewInject already bound; the other views here are found by
        // id only.
        photoGridView = (GridView) findViewById(R.id.photo_gridview);
        albumViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        photoBackButton = (ImageView) findViewById(R.id.header_bar_photo_back);
        photoCountText = (TextView) findViewById(R.id.header_bar_photo_count);
        photoDeleteButton = (ImageView) findViewById(R.id.header_bar_photo_delete);
        topicTitleInput.addTextChangedListener(textWatcher);
        topicContent.addTextChangedListener(textWatcher);
        postEditContainer = findViewById(R.id.post_edit_container);
        pagerView = findViewById(R.id.pagerview);
        photoDeleteButton.setVisibility(View.VISIBLE);
        // pageListener is a field initializer, so it is already set when onCreate reaches this
        // call even though it is declared further down.
        albumViewPager.setOnPageChangeListener(pageListener);
        albumViewPager.setOnSingleTapListener(this);
        photoBackButton.setOnClickListener(this);
        photoCountText.setOnClickListener(this);
        photoDeleteButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        //禁用按钮
        publishButton.setEnabled(false);
        // The sentinel has "add" as both its thumbnail and its uri; the grid adapter and
        // submitTopic recognise it by that thumbnail string.
        addPhotoItem = new PhotoItem();
        addPhotoItem.setThumbnail("add");
        addPhotoItem.setUri("add");
        if (!selectedPhotos.contains(addPhotoItem))
            selectedPhotos.add(addPhotoItem);
        photoAdapter = new PhotoGridAdapter();
        photoGridView.setAdapter(photoAdapter);
    }

    /**
     * True only when both the title and the content contain non-whitespace text.
     */
    final boolean isInputValid() {
        return !topicTitleInput.getText().toString().trim().equals("")
                && !topicContent.getText().toString().trim().equals("");
    }

    @Override
    public void onBackPressed() {
        // 如果预览pagerview正在显示返回 则隐藏预览pagerview
        if (pagerView.getVisibility() == View.VISIBLE) {
            hidePhotoPreview();
        } else {
            // Asks before leaving if the content has text or the static selection list no longer
            // holds just its single "add" entry. A title alone does not trigger the dialog.
            if (!TextUtils.isEmpty(topicContent.getText())
                    || SelectPhotoActivity.selectedPhotos.size() != 1) {
                if (exitDialog != null) {
                    exitDialog.show();
                    return;
                }
                // The dialog is built once and reused on later Back presses. Its cancel and
                // determine buttons route to onClick.
                exitDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.dialog).create();
                exitDialog.show();
                exitDialog.setContentView(R.layout.layout_topic_exit_edtext);
                exitDialog.findViewById(R.id.cancel).setOnClickListener(this);
                exitDialog.findViewById(R.id.determine).setOnClickListener(this);
                return;
            }

            // Calls the superclass directly, because this class's finish() leads straight back
            // into onBackPressed.
            super.finish();
        }
    }

    @Override
    public void finish() {
        // Any finish() call goes through the confirmation logic; only the super.finish() calls
        // here and in the determine case actually close the screen.
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            // hide preview
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hidePhotoPreview();
                break;

            // publish
            case R.id.topic_fabu:
                // Only the content is length-checked, after trimming: 9 characters shows the toast
                // and stops, while 10 proceeds.
                if (topicContent.getText().toString().trim().length() < 10) {
                    ToastUtils.showToast("内容不能少于10个字");
                    return;
                }

                // The soft keyboard is hidden before the upload starts.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                submitTopic();
                break;
            //delete photo item
            case R.id.header_bar_photo_delete:

                // The pager index is valid for both lists because photoItems mirrors
                // selectedPhotos minus the trailing sentinel.
                int index = albumViewPager.getCurrentItem();
                photoItems.remove(index);
                selectedPhotos.remove(index);
                //没有项目时 隐藏预览视图
                if (photoItems.size() == 0) {
                    hidePhotoPreview();
                }
                // Deleting from a full set of nine brings the add cell back.
                if (photoItems.size() < 9) {
                    if (!selectedPhotos.contains(addPhotoItem))
                        selectedPhotos.add(addPhotoItem);
                }
                // Read before the adapter is notified, so deleting the second of three photos
                // shows "2/2".
                photoCountText.setText((albumViewPager.getCurrentItem() + 1)
                        + "/" + photoItems.size());
                albumViewPager.getAdapter().notifyDataSetChanged();
                photoAdapter.notifyDataSetChanged();
                // Stores the remaining photo count in GalleryHelper, as onActivityResult does
                // after a pick.
                GalleryHelper.getInstance().setCurrentIndex(photoItems.size());
                break;
            // cancel exit dialog
            case R.id.cancel:
                exitDialog.dismiss();
                break;
            case R.id.determine:
                exitDialog.dismiss();
                super.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, and only when GalleryHelper has flagged a scan. The flag
        // is cleared at once so the same result is not merged twice.
        switch (requestCode) {
            case 2:
                if (GalleryHelper.getInstance().isScanned()) {
                    GalleryHelper.getInstance().setScanned(false);
                    // New photos are appended and the sentinel is removed, so the sentinel can be
                    // put back at the very end. For example, 3 existing plus 2 new gives 5 preview
                    // items and 6 grid cells.
                    selectedPhotos.addAll(GalleryHelper.getInstance().getRecentPhotos());
                    selectedPhotos.remove(addPhotoItem);
                    photoItems.clear();
                    photoItems.addAll(selectedPhotos);
                    if (photoItems.size() != 9) {
                        //最后添加按钮在列表中
                        if (!selectedPhotos.contains(addPhotoItem))
                            selectedPhotos.add(addPhotoItem);
                    }
                    if (selectedPhotos.size() > 0) {
                        photoAdapter.notifyDataSetChanged();
                    }
                    GalleryHelper.getInstance().setCurrentIndex(photoItems.size());
                }
        }
    }

    /**
     * display photo preview view
     */
    void showPhotoPreview(int position) {
        // A new pager adapter is built over photoItems on every open, so deletions made since the
        // last preview are reflected.
        pagerView.setVisibility(View.VISIBLE);
        postEditContainer.setVisibility(View.GONE);
        albumViewPager.setAdapter(albumViewPager.new LocalViewPagerAdapter(photoItems));
        albumViewPager.setCurrentItem(position);
        photoCountText.setText((position + 1) + "/" + photoItems.size());
        AnimationSet set = new AnimationSet(true);
        // Grows from 90% to full size around the view's centre while fading in from 0.1 alpha,
        // both over 200 ms.
        ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                pagerView.getWidth() / 2, pagerView.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1f);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        pagerView.startAnimation(set);
    }

    /**
     * hide photo preview view
     */
    private void hidePhotoPreview() {
        // The pager is hidden immediately and the shrink-and-fade animation is then played on it.
        pagerView.setVisibility(View.GONE);
        postEditContainer.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                pagerView.getWidth() / 2, pagerView.getHeight() / 2);
        scale.setDuration(200);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.0f);
        alpha.setDuration(200);
        set.addAnimation(alpha);
        pagerView.startAnimation(set);
    }

    /**
     * Selected photos adapter
     */
    class PhotoGridAdapter extends BaseAdapter {
        final ReleaseTopicActivity activity = ReleaseTopicActivity.this;

        @Override
        public Object getItem(int getItem) {
            return getPhotoPath(getItem);
        }

        @Override
        public int getCount() {
            return selectedPhotos.size();
        }

        public String getPhotoPath(int posotion) {
            return selectedPhotos.get(posotion).getThumbnail();
        }

        @Override
        public long getItemId(int getItemId) {
            return getItemId;
        }

        @Override
        public View getView(final int postion, View getView, ViewGroup getViewGrop) {
            // A fresh item view is inflated on every call; the recycled view is not reused.
            View view = getLayoutInflater().inflate(R.layout.layout_photo_item, null);
            FilterImageView photoView = (FilterImageView) view.findViewById(R.id.post_add_pic);
            // The sentinel cell shows the add icon and opens the album; every other cell loads its
            // uri through ImageLoader and opens the image on click.
            if (getPhotoPath(postion).equals("add")) {
                photoView.setImageResource(R.mipmap.add_photo);
                photoView.setOnClickListener(new AlbumOpenClickListener(this));
            } else {
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(selectedPhotos.get(postion).getUri(),
                        new ImageViewAware(photoView), displayOptions, null, null);
                // Applies the rotation stored on the PhotoItem so the thumbnail matches its
                // orientation.
                photoView.setRotation(selectedPhotos.get(postion).getRotation());
                photoView.setOnClickListener(new TopicImageClickListener(this, postion));
            }
            return view;
        }
    }

    private ViewPager.OnPageChangeListener pageListener = new TopicPageChangeListener(this);

    @Override
    public void onSingleTap() {
        // A single tap on a preview image closes the preview, just as the back arrow does.
        hidePhotoPreview();
    }
}
