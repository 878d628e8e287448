/*
 * Lets the user pick photos in a grid whose first cell is a camera button, or take a new photo
 * with the camera. loadImages starts an ImageScanTask on a background thread behind a progress
 * dialog; loadPhotos then appends every entry of imageDir to the static photoPaths list and
 * installs the grid adapter. Selection is kept in the static selectedPhotos list, which the grid
 * reads to draw check marks. The confirm button ends the activity with RESULT_OK and an empty
 * intent, so the chosen paths stay in that list. A camera shot is added to the list and confirmed
 * at once.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvilia.student.dadaapp.Gson.ImageFloder;
import com.talvilia.student.dadaapp.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_photo)
public class SelectPhotoActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this activity. Entry "camera" marks the grid cell that opens the
     * camera, and loadPhotos and onResume keep it at index 0.
     */
    public static List<String> photoPaths = new ArrayList<>();
    /**
     * Static and shared with the grid's listeners; the result intent carries no paths, so this
     * list is how the selection leaves this screen.
     */
    public static List<String> selectedPhotos = new ArrayList<>();//已经选中的图片
    @ViewInject(R.id.photo_gridview)
    private GridView gridView;
    public TextView confirmButton;
    ProgressDialog loadingDialog;
    int folderIndex = 0;
    HashSet<String> seenFolders = new HashSet<>();
    List<ImageFloder> folders = new ArrayList<>();//所有文件夹
    /**
     * Bound to this activity so work started off the main thread can post back to it.
     */
    Handler handler = new PhotoDismissHandler(this);
    /**
     * Folder where camera shots are saved, one file per shot named by the current time in
     * milliseconds.
     */
    private String uploadDir = Environment.getExternalStorageDirectory().getPath() + "/Dada/Upload/";
    File imageDir;
    /**
     * Target of the running camera request, read in onActivityResult. It is saved and restored
     * with the instance state because the activity can be recreated while the camera app is in
     * front.
     */
    private File cameraFile;
    int pendingPosition;

    /**
     * When imageDir is still null it only shows a toast and leaves the grid without an adapter.
     */
    final void loadPhotos() {
        if (imageDir == null) {
            Toast.makeText(getApplicationContext(), "没有照片", Toast.LENGTH_SHORT).show();
            return;
        }

        for (int i = 0; i < imageDir.list().length; i++) {
            // Each entry name is joined to the folder's absolute path with a slash, and the paths
            // are added after any already in photoPaths.
            photoPaths.add(imageDir.getAbsoluteFile() + "/" + imageDir.list()[i]);
        }
        // Re-inserts the camera entry at the front if it is missing, so grid cell 0 is always the
        // camera button.
        if (!photoPaths.contains("camera")) {
            photoPaths.add(0, "camera");
        }
        gridView.setAdapter(new PhotoGridAdapter());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        initGrid();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    private void initGrid() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int dw = metrics.widthPixels;
        // Columns of about 120 dp each: a 1080 px wide screen at density 3 is 360 dp and gives 3
        // columns.
        int gridNums = org.xutils.common.util.DensityUtil.px2dip(dw) / 120;
        gridView.setNumColumns(gridNums);
        loadImages();

    }

    @Override
    public void setupToolbar(Toolbar toolbar, boolean hideHome) {
        super.setupToolbar(toolbar, true);
        View setmenuView = getLayoutInflater().inflate(R.layout.mytoolbar, toolbar);
        setmenuView.findViewById(R.id.myactionbar_home).setVisibility(View.VISIBLE);
        confirmButton = (TextView) setmenuView.findViewById(R.id.toolbar_right_tv);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.yuan_button_background2);
        // Shows the list size minus one against 9: with 3 entries in selectedPhotos the label
        // reads (2/9).
        confirmButton.setText("确定" + "(" + (selectedPhotos.size() - 1) + "/9" + ")");
        confirmButton.setOnClickListener(this);
        ((TextView) setmenuView.findViewById(R.id.myactionbar_Title)).setText("选择图片");
    }

    private void loadImages() {
        // Scanning needs mounted external storage; without it only a toast is shown and no dialog
        // or thread starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new ImageScanTask(this)).start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera entry is restored here as well, and the grid is redrawn only if loadPhotos
        // has already installed its adapter.
        if (!photoPaths.contains("camera")) {
            photoPaths.add(0, "camera");
        }
        if (gridView.getAdapter() != null) {
            ((PhotoGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                Intent intent = new Intent();
                // The result intent is empty; callers get the chosen paths from selectedPhotos.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_photo_camera:
                // 按下拍照按钮
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                cameraFile = new File(uploadDir + System.currentTimeMillis() + ".jpg");
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                // Request code 2 is the one onActivityResult treats as a camera shot.
                startActivityForResult(openCameraIntent, 2);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.logging.util.AppLog.e(resultCode);
        com.logging.util.AppLog.e(requestCode);
        // Cancelled results do nothing; a finished shot is added to the selection and the confirm
        // button is clicked, so the activity ends with RESULT_OK straight away.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2://拍照请求
                    SelectPhotoActivity.selectedPhotos.add(cameraFile.getAbsolutePath());
                    confirmButton.performClick();
                    break;
            }
        }


    }


    class PhotoGridAdapter extends BaseAdapter {
        /**
         * Reference to the enclosing activity held by the adapter.
         */
        final SelectPhotoActivity activity = SelectPhotoActivity.this;

        @Override
        public Object getItem(int position) {
            return getPhotoPath(position);
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        public String getPhotoPath(int position) {
            return photoPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Each call inflates a new cell and fills it from photoPaths at that position.
            convertView = layoutInflater.inflate(R.layout.item_select_photo_layout, parent, false);
            SimpleDraweeView imageView = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
            ImageView cameraView = (ImageView) convertView.findViewById(R.id.iv_photo_camera);
            ImageView checkView = (ImageView) convertView.findViewById(R.id.iv_photo_select);
            checkView.setOnClickListener(new PhotoCheckListener(this, position));

            // The camera entry shows only the camera icon, whose clicks go to the activity's
            // onClick; every other entry shows the photo and its check box.
            if (photoPaths.get(position).equals("camera")) {
                cameraView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                checkView.setVisibility(View.GONE);
                cameraView.setOnClickListener(SelectPhotoActivity.this);
            } else {
                cameraView.setVisibility(View.GONE);
                checkView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // Loads the local file through Fresco, decoded at a reduced size of 400 by 200
                // instead of full resolution; passing the old controller lets the view reuse it.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://"+photoPaths.get(position)))
                        .setResizeOptions(new ResizeOptions(400, 200))
                        .build();
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setOldController(imageView.getController());
                DraweeController controller = builder.setImageRequest(request).build();
                imageView.setController(controller);
                imageView.setOnClickListener(new PhotoPreviewListener(this, position));
                // A path already in selectedPhotos gets the checked icon and a dark translucent
                // filter; any other photo gets the plain icon and no filter.
                if (selectedPhotos.contains(photoPaths.get(position))) {
                    checkView.setImageResource(R.mipmap.photo_checked);
                    imageView.setColorFilter(Color.parseColor("#77000000"));

                } else {
                    checkView.setImageResource(R.mipmap.photo_check);
                    imageView.setColorFilter(null);

                }
            }
            return convertView;
        }
    }

}
