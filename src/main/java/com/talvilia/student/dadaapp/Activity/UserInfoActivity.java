/*
 * Shows and edits the signed-in student's profile: photo, nickname, phone, age, sex and city.
 * Edits happen in small dialogs that only change the on-screen views, and the shared dialog field
 * and typeID tell confirm() which view the open dialog edits. The photo path runs from the album
 * pick (request 2) to the system crop (request 1), which writes a file under fileDir. The save
 * button checks hasChanges() against the user held in GlobalData, then saveUserInfo() either
 * uploads that file or goes straight to submitUserInfo(). The city list loaded at start feeds both
 * fillUserInfo() and the two-wheel address picker.
 */
package com.talvilia.student.dadaapp.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Adapter.CityAdapter;
import com.talvilia.student.dadaapp.Gson.CityEntity;
import com.talvilia.student.dadaapp.Gson.UserInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.FileUtils2;
import com.talvilia.student.dadaapp.Utils.GalleryHelper;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.NetworkUtils;
import com.talvilia.student.dadaapp.Utils.SystemUtils;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.widget.OnWheelChangedListener;
import com.talvilia.student.dadaapp.widget.PickerAdapter;
import com.talvilia.student.dadaapp.widget.WheelView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends ToolbarActivity implements View.OnClickListener, OnWheelChangedListener {

    private final int cameraRequestCode = 1;
    /**
     * The one text dialog open at a time; onClick replaces it for each field, and confirm() and
     * the cancel button act on whichever was made last.
     */
    AlertDialog dialog;
    @ViewInject(R.id.iv_user_photo)
    private SimpleDraweeView photoView;
    @ViewInject(R.id.tv_user_name)
    private TextView name;
    @ViewInject(R.id.tv_user_phone)
    private TextView phone;
    @ViewInject(R.id.tv_user_age)
    private TextView age;
    @ViewInject(R.id.user_sex_rg)
    private RadioGroup userSexRg;
    @ViewInject(R.id.tv_user_address)
    TextView userAddressTv;
    /**
     * Photo URL from the last fillUserInfo(); it is resubmitted as is when no newly cropped file
     * exists at save time.
     */
    private String stu_Photo = "";  //原始头像
    String nc = "";
    /**
     * Province list with nested cities; null until the city request has filled it, and while null
     * the address picker does not open and fillUserInfo() leaves the address blank.
     */
    List<CityEntity.ResDataEntity> cities;
    WheelView cityView;
    WheelView citySonView;
    /**
     * Selected city id, sent as stu_area_id; hasChanges() compares it with the saved user's area
     * id.
     */
    String area_id = "0";
    /**
     * Parent id of the matched city, sent as stu_city.
     */
    String stu_city = "0";
    /**
     * Province wheel position; set by fillUserInfo() from the matched city and by onChanged(), and
     * used to place the wheel when the picker opens.
     */
    private int cityIndex = 0;
    /**
     * Folder for the cropped photo; it ends in a slash, so fileDir + filename in startCrop() names
     * the same file as new File(fileDir, filename) elsewhere.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getPath() + "/Dada/Upload/";
    /**
     * Name of the cropped photo file, set fresh by startCrop(); a file existing under this name
     * marks the photo as changed and is uploaded on save.
     */
    private String filename = "";
    /**
     * Which field the open text dialog edits, read by confirm(): 1 nickname, 2 phone, 3 age, 4
     * logout prompt.
     */
    private int typeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The city request starts before the listeners are wired so the list can be ready for
        // fillUserInfo() and the address picker.
        loadCitys();
        findViewById(R.id.bt_exit).setOnClickListener(this);
        findViewById(R.id.ll_user_photo).setOnClickListener(this);
        findViewById(R.id.ll_user_name).setOnClickListener(this);
        findViewById(R.id.ll_user_phone).setOnClickListener(this);
        findViewById(R.id.ll_user_age).setOnClickListener(this);
        findViewById(R.id.ll_user_dizhi).setOnClickListener(this);

    }

    @Override
    protected void onPayResult(Intent intent) {
        super.onPayResult(intent);
        String action = intent.getAction();
        if (action.equals("com.talvilia.student.dadaapp.UP_USER_INFO")) {

        }
    }

    /**
     * Copies a user record into the views and remembers its photo URL and area id for saving; a
     * null record changes nothing.
     */
    void fillUserInfo(UserInfo.ResDataEntity userInfo) {
        if (userInfo != null) {
            stu_Photo = userInfo.getStu_photo();
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(userInfo.getStu_photo()))
                    .setResizeOptions(new ResizeOptions(120, 120))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(photoView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            photoView.setController(controller);
            name.setText(userInfo.getStu_name());
            phone.setText(userInfo.getStu_phone());
            // A stored age of "0" shows as blank, matching the savedAge rule in hasChanges(), so
            // an untouched blank field is not seen as a change.
            age.setText(userInfo.getStu_age().equals("0") ? "" : userInfo.getStu_age());
            // Sex "1" and "2" pick the two radio buttons; any other value leaves the group's
            // current check as it is.
            if (userInfo.getStu_sex().equals("1")) {
                userSexRg.check(R.id.rb_sex_g);
            } else if (userInfo.getStu_sex().equals("2")) {
                userSexRg.check(R.id.rb_sex_m);
            }

            // Scans every city of every province without stopping, so the last city whose area_id
            // equals the user's wins; e.g. a match in province 3 sets cityIndex to 3 and the label
            // to that province's name followed by the city's name.
            if (cities != null) {
                for (int i = 0; i < cities.size(); i++) {
                    List<CityEntity.ResDataEntity.SonCityEntity> sonCitys = cities.get(i).getSon_city();
                    CityEntity.ResDataEntity temp = cities.get(i);
                    for (int j = 0; j < sonCitys.size(); j++) {
                        if (sonCitys.get(j).getArea_id().equals(userInfo.getStu_area_id())) {
                            userAddressTv.setText(temp.getArea_name() + sonCitys.get(j).getArea_name());
                            stu_city = sonCitys.get(j).getArea_pid();
                            cityIndex = i;
                        }
                    }
                }
            }
            // Set even when cities is null or nothing matched, so the saved id is kept for
            // comparison and resubmission.
            area_id = userInfo.getStu_area_id();
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar, boolean hideHome) {
        // Always passes true, whatever hideHome says.
        super.setupToolbar(toolbar, true);

        // Custom bar inflated into the toolbar; its right-hand text is the save button, handled by
        // onClick under toolbar_right_tv.
        View tool = getLayoutInflater().inflate(R.layout.mytoolbar, toolbar);

        tool.findViewById(R.id.myactionbar_home).setVisibility(View.VISIBLE);
        TextView btRight = (TextView) tool.findViewById(R.id.toolbar_right_tv);
        btRight.setText("保存");
        btRight.setVisibility(View.VISIBLE);
        btRight.setOnClickListener(this);

        TextView title = (TextView) tool.findViewById(R.id.myactionbar_Title);
        title.setText("用户信息");
        title.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The logout prompt reuses the text dialog with its input hidden; confirming with
            // typeID 4 runs logout().
            case R.id.bt_exit: //退出
                typeID = 4;
                dialog = new AlertDialog.Builder(this).create();

                View view = getLayoutInflater().inflate(R.layout.layout_text_nc, null, false);
                dialog.setView(view);
                // show() comes before the findViewById calls because an AlertDialog builds its
                // content on show; looked up earlier, the views would be null.
                dialog.show();

                TextView titleTag = (TextView) dialog.findViewById(R.id.title_tag);
                EditText etNc = (EditText) dialog.findViewById(R.id.et_nc);
                TextView determine = (TextView) dialog.findViewById(R.id.tv_determine);
                LinearLayout layoutVerification = (LinearLayout) dialog.findViewById(R.id.layout_verification);
                // Cancel and confirm both route back to this onClick, under tv_cancel and
                // tv_determine.
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                determine.setOnClickListener(this);

                titleTag.setText("确定退出吗?");
                etNc.setVisibility(View.GONE);
                etNc.setHint(titleTag.getText());
                break;
            // Opens the album picker; its return under request code 2 starts the crop in
            // onActivityResult().
            case R.id.ll_user_photo: //头像编辑
                Intent intent2 = new Intent(UserInfoActivity.this, LocalAlbumDetail.class);
                intent2.putExtra("type", 0);
                startActivityForResult(intent2, 2);
                break;
            case R.id.ll_user_name: //用户昵称
                typeID = 1;
                dialog = new AlertDialog.Builder(this).create();

                View view1 = getLayoutInflater().inflate(R.layout.layout_text_nc, null, false);
                dialog.setView(view1);
                dialog.show();

                TextView titleTag1 = (TextView) dialog.findViewById(R.id.title_tag);
                EditText etNc1 = (EditText) dialog.findViewById(R.id.et_nc);
                TextView determine1 = (TextView) dialog.findViewById(R.id.tv_determine);
                LinearLayout layoutVerification1 = (LinearLayout) dialog.findViewById(R.id.layout_verification);
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                determine1.setOnClickListener(this);

                titleTag1.setText("输入昵称不超过五个字");
                // Prefilled with the current nickname; confirm() rejects more than five
                // characters.
                etNc1.setText(name.getText());
                etNc1.setInputType(InputType.TYPE_CLASS_TEXT);
                layoutVerification1.setVisibility(View.GONE);
                etNc1.setHint(titleTag1.getText());
                break;
            case R.id.ll_user_phone: //手机号码
                typeID = 2;
                dialog = new AlertDialog.Builder(this).create();

                View view2 = getLayoutInflater().inflate(R.layout.layout_text_nc, null, false);
                dialog.setView(view2);
                dialog.show();
                TextView titleTag2 = (TextView) dialog.findViewById(R.id.title_tag);
                EditText etNc2 = (EditText) dialog.findViewById(R.id.et_nc);
                TextView determine2 = (TextView) dialog.findViewById(R.id.tv_determine);
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                determine2.setOnClickListener(this);

                titleTag2.setText("输入手机号码");
                // Confirm starts disabled and greyed; the watcher is attached before setText, so
                // the prefilled number already passes through it.
                determine2.setTextColor(getResources().getColor(R.color.hui5));
                determine2.setEnabled(false);
                etNc2.addTextChangedListener(new PhoneTextWatcher(this, determine2));
                etNc2.setText(phone.getText());
                etNc2.setInputType(InputType.TYPE_CLASS_PHONE);
                etNc2.setHint(titleTag2.getText());
                break;
            case R.id.bt_verification:
                v.setEnabled(false);
                EditText etPhone = (EditText) dialog.findViewById(R.id.et_nc);
                if (typeID == 2 && !CommonUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.showToast("请输入正确的电话号码");
                    v.setEnabled(true);
                    return;
                }
                return;
            case R.id.ll_user_age: //用户年龄
                typeID = 3;
                dialog = new AlertDialog.Builder(this).create();

                View view3 = getLayoutInflater().inflate(R.layout.layout_text_nc, null, false);
                dialog.setView(view3);
                dialog.show();

                TextView titleTag3 = (TextView) dialog.findViewById(R.id.title_tag);
                EditText etNc3 = (EditText) dialog.findViewById(R.id.et_nc);
                TextView determine3 = (TextView) dialog.findViewById(R.id.tv_determine);
                LinearLayout layoutVerification3 = (LinearLayout) dialog.findViewById(R.id.layout_verification);
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
                determine3.setOnClickListener(this);

                titleTag3.setText("输入年龄");
                // Prefilled with the shown age; confirm() accepts at most two characters.
                etNc3.setText(age.getText());
                etNc3.setInputType(InputType.TYPE_CLASS_NUMBER);
                layoutVerification3.setVisibility(View.GONE);
                etNc3.setHint(titleTag3.getText());
                break;
            case R.id.ll_user_dizhi: //用户地址

                // Without a loaded city list the tap does nothing.
                if (null != cities) {
                    // This local dialog shadows the field, so tv_cancel and confirm() still act on
                    // the last text dialog; this picker's buttons go to CityPickConfirmListener.
                    AlertDialog dialog = new AlertDialog.Builder(this, R.style.dialog).create();

                    dialog.show();
                    // setContentView after show() puts the picker layout in place of the built
                    // alert content, and the wheels can only be found after that.
                    dialog.setContentView(R.layout.layout_address_select_pop);

                    cityView = (WheelView) dialog.findViewById(R.id.id_province);
                    citySonView = (WheelView) dialog.findViewById(R.id.id_city);
                    cityView.addChangingListener(this);
                    citySonView.addChangingListener(this);
                    CityPickConfirmListener onClick = new CityPickConfirmListener(this, dialog);
                    dialog.findViewById(R.id.cancel).setOnClickListener(onClick);
                    dialog.findViewById(R.id.determine).setOnClickListener(onClick);

                    cityView.setViewAdapter(new CityAdapter(this, cities));

                    cityView.setVisibleItems(7);
                    citySonView.setVisibleItems(7);
                    // The city wheel is filled from the province wheel's position at this moment,
                    // before cityIndex is applied below.
                    citySonView.setViewAdapter(new SonCityAdapter(getBaseContext(), cities.get(cityView.getCurrentItem()).getSon_city())); //默认选中第一个
                    citySonView.setCurrentItem(0);
                    // Restores the last province, from fillUserInfo() or an earlier pick.
                    cityView.setCurrentItem(cityIndex);
                }
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.toolbar_right_tv:
                // Saving only goes ahead when something differs from the stored user; otherwise
                // hasChanges() shows a toast.
                if (hasChanges()) {
                    saveUserInfo();
                }
                break;
            // Falls through to default, which only breaks.
            case R.id.tv_determine:
                confirm();
            default:
                break;
        }
    }

    private void sendVerificationCode(String s) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            dialog.findViewById(R.id.bt_verification).setEnabled(true);
            return;
        }
        showLoading();
        RequestParams requestParams = new RequestParams(AppConstants.BASE_URL + "/User/GetCode");

        requestParams.addQueryStringParameter("tel", s);

        x.http().get(requestParams, new UserVerificationCallback(this));

    }

    /**
     * Applies the open dialog's text to the view named by typeID; a rejected value returns before
     * the dismiss, so the dialog stays open for correction. Nothing is sent to the server here.
     */
    private void confirm() {
        EditText etNc = (EditText) dialog.findViewById(R.id.et_nc);
        String trim = etNc.getText().toString();
        switch (typeID) {
            //昵称
            case 1:
                if (trim.length() > 5) {
                    ToastUtils.showToast("昵称不能超过五个字");
                    return;
                }

                name.setText(trim);
                break;

            case 2: //手机号码
                phone.setText(trim);
                break;
            case 3: //用户年龄
                // The limit is by length: "99" passes, while "100" has three characters and is
                // rejected.
                if (etNc.getText().toString().length() > 2) {
                    ToastUtils.showToast("年龄不能超过100");
                    return;
                }
                age.setText(trim);
                break;
            case 4: //退出
                // Dismissed before logout() starts, and again after the switch like every other
                // case that gets past its check.
                dialog.dismiss();
                logout();
                break;
        }
        dialog.dismiss();
    }


    /**
     * Adapter for the city wheel over one province's son cities; each row shows the city's area
     * name and the count is the list size.
     */
    class SonCityAdapter extends PickerAdapter {


        List<CityEntity.ResDataEntity.SonCityEntity> data;

        protected SonCityAdapter(Context context, List<CityEntity.ResDataEntity.SonCityEntity> data) {
            super(context);
            this.data = data;
        }

        @Override
        protected CharSequence getItemText(int index) {

            return data.get(index).getArea_name();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * Fetches the full province and city list; the response goes to CityListCallback.
     */
    private void loadCitys() {
        RequestParams requestParams = new RequestParams(AppConstants.BASE_URL + "/Api/area/getAllCity");
        x.http().get(requestParams, new CityListCallback(this));
    }

    /**
     * Runs only when GlobalData holds a user; sends that user's UID both as stu_id and uid, with
     * GlobalData.getUUID() as phone_code.
     */
    private void logout() {
        if (GlobalData.newInstance().getUserInfo() != null) {
            RequestParams rfp = new RequestParams(AppConstants.BASE_URL + "/Api/User/LogOut");
            rfp.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
            rfp.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
            rfp.addBodyParameter("phone_code", GlobalData.getUUID());
            AppLog.log(GlobalData.newInstance().getUserInfo().getUID());
            x.http().get(rfp, new LogoutCallback(this));
        }
    }

    /**
     * Request 1 is the crop result and request 2 the album pick; resultCode is not checked, so
     * each branch decides from the file or the scan flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                File file = new File(fileDir, filename);
                // When no file was written at this path, the photo is left as it was.
                if (file.isFile() && file.exists()) {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse("file://" + file))
                            .build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setOldController(photoView.getController())
                            .setImageRequest(imageRequest)
                            .build();
                    photoView.setController(controller);
                }
                break;
            case 2:

                //用户名重新选择了头像
                if (GalleryHelper.getInstance().isScanned()) {
                    // The flag is cleared first so a later return does not reuse the same scan.
                    GalleryHelper.getInstance().setScanned(false);
                    List<GalleryHelper.PhotoItem> recentPhotos = GalleryHelper.getInstance().getRecentPhotos();
                    if (null != recentPhotos && recentPhotos.size() != 0) {
                        // Only the first recent photo goes to the crop; an empty or null list does
                        // nothing.
                        startCrop(Uri.parse(recentPhotos.get(0).getUri()));
                    }
                }
                break;
        }
    }

    /**
     * Only province wheel moves matter here: the city wheel is refilled from the new province,
     * reset to its first city, and the province index is kept for the next opening. City wheel
     * moves are ignored.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        if (wheel == cityView) {
            citySonView.setViewAdapter(new SonCityAdapter(getBaseContext(), cities.get(newValue).getSon_city()));
            citySonView.setCurrentItem(0);
            cityIndex = newValue;
        }
    }

    /**
     * Compares the cropped file, every edited view and area_id with the user stored in GlobalData;
     * any difference returns true, otherwise a toast says there is nothing to save and it returns
     * false.
     */
    private boolean hasChanges() {
        boolean changeCheakUrl = false;
        boolean changeAreaID = false;
        boolean changed = false;
        UserInfo.ResDataEntity userInfo = GlobalData.newInstance().getUserInfo();

        File file = new File(fileDir, filename);
        AppLog.log(file.isFile());
        AppLog.log(file.exists());
        if (file.isFile() && file.exists()) {
            AppLog.log("file");
            changeCheakUrl = true;
        }
        if (!name.getText().toString().equals(userInfo.getStu_name())) {
            AppLog.log("name");
            changeCheakUrl = true;
        }
        if (!phone.getText().toString().equals(userInfo.getStu_phone())) {
            AppLog.log("phone");
            changeCheakUrl = true;
        }
        // an age of "0" is shown as an empty field
        String savedAge = "0".equals(userInfo.getStu_age()) ? "" : userInfo.getStu_age();
        if (!age.getText().toString().equals(savedAge)) {
            AppLog.log("age");
            changeCheakUrl = true;
        }
        // Sex is compared through the tag of the checked radio button, which must hold the same
        // code as stu_sex.
        if (!userSexRg.findViewById(userSexRg.getCheckedRadioButtonId()).getTag().toString().equals(userInfo.getStu_sex())) {
            AppLog.log("group");
            changeCheakUrl = true;
        }
        AppLog.log(area_id);
        AppLog.log(userInfo.getStu_area_id());
        if (!area_id.equals(userInfo.getStu_area_id())) {
            AppLog.log("area");
            changeAreaID = true;
        }
        changed = changeAreaID || changeCheakUrl;
        if (!changed) {
            ToastUtils.showToast("没有改变无需保存");
        }
        return changed;
    }

    /**
     * Posts the whole profile from the views and fields; stu_photo is added only for a non-empty
     * url, so an empty url leaves the photo out of the request. The response goes to
     * UserInfoCallback2, the same callback type loadUserInfo() uses.
     */
    void submitUserInfo(String url) {
        RequestParams reqInfo = new RequestParams(AppConstants.BASE_URL + "/Api/Student/changeUserInfo/");
        reqInfo.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        reqInfo.addBodyParameter("phone_code", GlobalData.getUUID());
        reqInfo.addBodyParameter("stu_phone", phone.getText().toString());
        reqInfo.addBodyParameter("stu_name", name.getText().toString());
        reqInfo.addBodyParameter("stu_area_id", area_id);
        reqInfo.addBodyParameter("stu_city", stu_city);
        reqInfo.addBodyParameter("stu_age", age.getText().toString());
        reqInfo.addBodyParameter("stu_sex", userSexRg.findViewById(userSexRg.getCheckedRadioButtonId()).getTag().toString());
        if (!url.equals("")) {
            reqInfo.addBodyParameter("stu_photo", url);
        }
        AppLog.log(reqInfo.getUri());
        // Logs each body parameter's key, not its value.
        for (int c = 0; c < reqInfo.getBodyParams().size(); c++) {
            KeyValue entity = (KeyValue) reqInfo.getBodyParams().get(c);

            AppLog.log(entity.key);
        }
        x.http().post(reqInfo, new UserInfoCallback2(this));
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        // With a cropped file present, the photo is uploaded first and ImagePathCallback handles
        // the reply; otherwise the profile is posted at once with the existing photo URL.
        showLoadingTitle("保存信息...");
        File file = new File(fileDir, filename);
        if (file.isFile() && file.exists()) {
            RequestParams reqInfo = new RequestParams(AppConstants.BASE_URL + "/Api/Public/headUpload");
            reqInfo.addBodyParameter("title", "title");
            reqInfo.addBodyParameter("file", file);
            x.http().post(reqInfo, new ImagePathCallback(this));
        } else {
            submitUserInfo(stu_Photo);
        }
    }

    /**
     * Shows the loading indicator and requests the profile for uid; UserInfoCallback2 handles the
     * reply.
     */
    void loadUserInfo(String uid) {
        showLoading();
        RequestParams requestParams = new RequestParams(AppConstants.BASE_URL + "/Api/Student/getUserInfo");
        requestParams.addBodyParameter("uid", uid);
        requestParams.addBodyParameter("phone_code", GlobalData.getUUID());
        x.http().get(requestParams, new UserInfoCallback2(this));
    }

    private void startCrop(Uri uri) {
        // The .nomedia file keeps the media scanner out of this folder, so the cropped images stay
        // out of the gallery.
        SystemUtils.ensureDirectory(fileDir);
        File file = new File(fileDir, ".nomedia");
        if (!file.exists())
            try {
                file.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
            }

        // Each crop gets a new file name, so it never overwrites an earlier crop's file.
        filename = FileUtils2.generateFileName() + ".jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the crop writes the 1:1, 300 by 300 image to this file instead
        // of returning it in the result intent; request code 1 then shows it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fileDir + filename)));
        intent.putExtra("return-data", false);
        startActivityForResult(intent, 1);
    }

}
