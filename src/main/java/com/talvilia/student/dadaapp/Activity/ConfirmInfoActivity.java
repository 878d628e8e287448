/*
 * Collects a learner's name, phone and ID card number for a chosen driving-school class and posts
 * an enrollment order. onCreate takes the class from the static DrivingDetailsActivity.classInfo,
 * and initViews dereferences it at once, so that field has to be set before this screen starts.
 * initViews fills the class labels and photo from intent extras and presets the three radio
 * groups. If a non-empty ord_number extra is present, it also asks the server for that order's
 * student info. The pay button checks the global enrolled flag, validates the input and posts the
 * order. onPayResult closes the screen on the WXPAY_SUCCES action.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.DrivingInfo;
import com.talvilia.student.dadaapp.Gson.Yhq;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.CommonUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_confirm_info)
public class ConfirmInfoActivity extends ToolbarActivity {
    @ViewInject(R.id.driving_photo)
    private SimpleDraweeView drivingPhoto;
    @ViewInject(R.id.textView38)
    private TextView drivingNameView;
    @ViewInject(R.id.textView39)
    private TextView drivingLevelView;
    @ViewInject(R.id.textView40)
    private TextView classNameView;
    @ViewInject(R.id.textView41)
    private TextView carTypeView;
    //姓名
    @ViewInject(R.id.et_usrer_name)
    EditText nameEdit;
    //电话
    @ViewInject(R.id.et_usrer_phone)
    EditText phoneEdit;
    //身份证号
    @ViewInject(R.id.et_usrer_ID)
    EditText idEdit;
    //体检报告
    @ViewInject(R.id.rg_tjbg)
    RadioGroup physicalGroup;
    //照片
    @ViewInject(R.id.rg_zp)
    RadioGroup photoGroup;
    @ViewInject(R.id.rg_zzz)
    RadioGroup tempGroup;
    DrivingInfo.ResDataEntity.ClassInfoEntity classInfo;
    Yhq.ResDataEntity coupon = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classInfo=DrivingDetailsActivity.classInfo;
        setTitle("确认信息");
        initViews();
    }

    private void initViews() {
        // The yhq extra may be absent; coupon then stays null and only the id log is skipped.
        coupon= (Yhq.ResDataEntity) getIntent().getParcelableExtra("yhq");
        if (coupon!=null){
            com.logging.util.AppLog.e("获取 "+coupon.getId());
        }
        // A non-empty ord_number marks an existing order, whose student info is fetched. The
        // request is asynchronous, so ConfirmInfoCallback runs after the labels below are already
        // filled.
        if (getIntent().getStringExtra("ord_number")!=null&&!getIntent().getStringExtra("ord_number").equals("")){
            requestStuInfo();
        }
        drivingNameView.setText(getIntent().getStringExtra("driving_name"));
        drivingLevelView.setText("驾照等级:"+classInfo.getDriv_name());
        classNameView.setText("报名班级:"+classInfo.getCla_name());
        carTypeView.setText("练习车型:"+classInfo.getCla_car());
        drivingPhoto.setImageURI(Uri.parse(getIntent().getStringExtra("driving_photo")));
        // Each group starts on its "n" button, so getCheckedRadioButtonId in submitOrder returns a
        // real button id rather than -1.
        tempGroup.check(R.id.zzz_rb_n);
        photoGroup.check(R.id.zp_rb_n);
        physicalGroup.check(R.id.tjbg_rb_n);
    }

    @Event(R.id.tv_goto_pay)
    private void onGoToPayClicked(View view) {
        // When the global enrolled flag is set, the order is refused before validation or any
        // request is made.
        if(GlobalData.newInstance().isBM()){
            ToastUtils.showToast("您已经报名,请不要重复提交报名.");
            return;
        }
        if (validateInput()) {
            submitOrder();
        }
    }

    private boolean validateInput() {
        // Checks run in order and stop at the first failure with a single toast. For example, an
        // empty name with a bad phone reports only the name. flag becomes true only when every
        // check passes.
        boolean flag = false;
        String name = nameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String idCard = idEdit.getText().toString();
        if (name.equals("")) {
            ToastUtils.showToast("名字不能为空");
        } else if (phone.equals("")) {
            ToastUtils.showToast("手机号不能为空");
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入正确的电话号码");
        } else if (idCard.equals("")) {
            ToastUtils.showToast("身份证号不能为空");
        } else if (!CommonUtils.isIdCard(idCard)) {
            ToastUtils.showToast("请输入正确的身份号");
        } else {
            flag = true;
        }
        return flag;
    }
    @Override
    protected void onPayResult(Intent data) {
        super.onPayResult(data);
        // Any other action leaves the screen open; the super call still runs for every action.
        if (data.getAction().equals("com.talvilia.student.dadaapp.WXPAY_SUCCES")) {
            finish();
        }
    }
    private void requestStuInfo() {
        // Sends uid, the device UUID and the order number as body parameters on a GET; the reply
        // goes to ConfirmInfoCallback, which holds this activity.
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Order/getStuInfoByOrderNum");
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        params.addBodyParameter("ordernum", getIntent().getStringExtra("ord_number"));
        x.http().get(params, new ConfirmInfoCallback(this));
    }

    private void submitOrder() {
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/Api/Order/addOrder");
        params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
        params.addBodyParameter("phone_code", GlobalData.getUUID());
        params.addBodyParameter("school_id", getIntent().getStringExtra("school_id"));
        params.addBodyParameter("class_id", classInfo.getClassid());
        params.addBodyParameter("driv_id", classInfo.getCla_driv_id());
        params.addBodyParameter("teacher_id", classInfo.getCla_tea_id());
        params.addBodyParameter("username", nameEdit.getText().toString());
        params.addBodyParameter("tel",phoneEdit.getText().toString());
        params.addBodyParameter("idcard",idEdit.getText().toString());
        // Each group's value is the tag string of its checked button, not the text shown to the
        // user.
        params.addBodyParameter("temp",findViewById(tempGroup.getCheckedRadioButtonId()).getTag().toString());
        params.addBodyParameter("photo",findViewById(photoGroup.getCheckedRadioButtonId()).getTag().toString());
        params.addBodyParameter("physical",findViewById(physicalGroup.getCheckedRadioButtonId()).getTag().toString());
        // ordernum is added whenever the extra is non-null, even when it is empty. That differs
        // from initViews, which needs a non-empty value before it fetches student info.
        if (getIntent().getStringExtra("ord_number")!=null){
            params.addBodyParameter("ordernum",getIntent().getStringExtra("ord_number"));
        }
        com.logging.util.AppLog.e(params.getUri());
        // Logs the request URI and each body parameter's key, but not the values.
        for (int i=0;i<params.getBodyParams().size();i++){
            KeyValue param = (KeyValue) params.getBodyParams().get(i);
            com.logging.util.AppLog.e(param.key);
        }
        // The order reply goes to ConfirmInfoCallback2, separate from the callback used for the
        // student-info lookup.
        x.http().post(params, new ConfirmInfoCallback2(this));
    }
}
