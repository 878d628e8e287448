/*
 * Tuition-cut sharing screen with three parts: four rule lines each led by an icon, buttons that
 * share a fixed link to a WeChat chat or to Moments, and a summary of cuts earned by past shares.
 * onCreate sends the record request only for a logged-in user, and its reply goes to
 * KXFShareInfoCallback. showRecords turns a list of cut entries into the count and total shown in
 * the list title. Share results come back through KXFShareListener, and reportShareSuccess sends
 * the share to the server with couponId; CutInfoAdapter shows cut entries as name and amount rows.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.logging.util.AppLog;
import com.talvilia.student.dadaapp.Gson.GetShare;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AndroidUtils;
import com.talvilia.student.dadaapp.Utils.AppConstants;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ShareHelper;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_kxf) public class KXFActivity extends ToolbarActivity {

  @ViewInject(R.id.feixing_title) private TextView titleView2;
  @ViewInject(R.id.feixing_list_title) private TextView listTitleView;

  @ViewInject(R.id.kxf_gz1) private TextView ruleView1;
  @ViewInject(R.id.kxf_gz2) private TextView ruleView2;
  @ViewInject(R.id.kxf_gz3) private TextView ruleView3;
  @ViewInject(R.id.kxf_gz4) private TextView ruleView4;
  @ViewInject(R.id.recyclerview) RecyclerView recyclerView;

  private ShareHelper shareHelper = new ShareHelper();
  /**
   * Built with this activity and passed to both share calls.
   */
  private UMShareListener shareListener = new KXFShareListener(this);
  /**
   * Link sent in both share variants.
   */
  String siteUrl = "http://www.drivingapp.example/";
  /**
   * Sent as coup_id by reportShareSuccess.
   */
  String couponId;//唯一id

  /**
   * Keeps the list it is given rather than a copy, so later changes to that list show after a
   * notify call.
   */
  class CutInfoAdapter extends RecyclerView.Adapter<CutInfoAdapter.CutInfoViewHolder> {

    private List<GetShare.ResDataEntity.CutInfoEntity> cutInfos;

    public CutInfoAdapter(List<GetShare.ResDataEntity.CutInfoEntity> cutInfoEntities) {
      cutInfos = cutInfoEntities;
    }

    @Override public CutInfoViewHolder onCreateViewHolder(ViewGroup parent, int i) {

      return createItemHolder(parent, i);
    }

    public CutInfoViewHolder createItemHolder(ViewGroup parent, int i) {
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.kxf_layout_item, parent, false);
      CutInfoViewHolder holder = new CutInfoViewHolder(itemView);
      org.xutils.x.view().inject(holder, itemView);
      return holder;
    }

    @Override public void onBindViewHolder(CutInfoViewHolder holder, int i) {
      bindItem(holder, i);
    }

    public void bindItem(CutInfoViewHolder holder, int pos) {
      GetShare.ResDataEntity.CutInfoEntity cutInfo = cutInfos.get(pos);
      holder.nameView.setText(cutInfo.getWeixin_name());
      // A money value of "5" shows as "5元".
      holder.amountView.setText(cutInfo.getMoney() + "元");
    }

    @Override public int getItemCount() {
      return cutInfos.size();
    }

    public class CutInfoViewHolder extends RecyclerView.ViewHolder {

      @ViewInject(R.id.kxf_je) private TextView amountView;
      @ViewInject(R.id.kxf_name) private TextView nameView;

      public CutInfoViewHolder(View itemView) {
        super(itemView);
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle("砍学费");
    setIconText(ruleView1, R.mipmap.oneyuan, R.string.kxf_1);
    setIconText(ruleView2, R.mipmap.twoyuan, R.string.kxf_2);
    setIconText(ruleView3, R.mipmap.threeyuan, R.string.kxf_3);
    setIconText(ruleView4, R.mipmap.fouryuan, R.string.kxf_4);
    if (GlobalData.newInstance().isLogin()) {
      loadShareRecords();
    }
  }

  /**
   * Puts an icon ahead of the rule text: the four characters of "icon" are covered by an
   * ImageSpan, then the string resource is appended after them. The bounds must be set because
   * ImageSpan draws the drawable at its bounds, which start out empty.
   */
  private void setIconText(TextView textView, int drawableId, int stringId) {
    Drawable drawable = AndroidUtils.getDrawable2(this, drawableId);
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    SpannableString spannableString = new SpannableString("icon");
    spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    textView.setText(spannableString);
    textView.append(getResources().getText(stringId));
  }

  @Event({ R.id.share_pyq, R.id.share_wx }) private void onShareClicked(View view) {
    // A logged-out user gets a toast and nothing is shared.
    if (!GlobalData.newInstance().isLogin()) {
      ToastUtils.showToast("请先登录");
      return;
    }
    final com.umeng.socialize.media.UMImage umImage =
        new com.umeng.socialize.media.UMImage(this.getBaseContext(),
            AndroidUtils.decodeBitmap(getBaseContext(), R.mipmap.icon));
    String wxTitle = AndroidUtils.getString(this, R.string.kxf_title1);
    String content = AndroidUtils.getString(this, R.string.kxf_context);
    switch (view.getId()) {
      case R.id.share_wx: {
        // A chat share gets both title and content; the Moments share below gets content only.
        shareHelper.shareToWeixin(this, siteUrl, wxTitle, content, umImage, shareListener);
      }
      break;
      case R.id.share_pyq:
        shareHelper.shareToWeixinCircle(this, siteUrl, content, umImage, shareListener);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The Umeng share SDK needs the activity result forwarded to finish its share flow and report
    // to the listener.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  final void reportShareSuccess() {
    // Finishes without a request only when logged out with a couponId set; any other case sends
    // the request.
    if (!GlobalData.newInstance().isLogin() && couponId != null) {
      finish();
      return;
    }
    org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/Cut/setShareSu");
    params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("phone_code", GlobalData.getUUID());
    params.addBodyParameter("coup_id", couponId);
    org.xutils.x.http()
        .get(params, new KXFShareCallback(this));
  }

  /**
   * Saved so that later getIntent calls see the newest intent.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
  }

  //获取分享砍学费记录
  private void loadShareRecords() {
    showLoading();
    org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/Cut/getShare");
    params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
    params.addBodyParameter("phone_code", GlobalData.getUUID());
    AppLog.log(GlobalData.newInstance().getUserInfo().getUID());
    org.xutils.x.http()
        .get(params, new KXFShareInfoCallback(this));
  }

  //展示分享记录
  void showRecords(List<GetShare.ResDataEntity.CutInfoEntity> cutInfos) {
    // Sums each entry's money as a double, so "1.5" and "2" give 3.5. fxje is then filled with the
    // entry count and that total and rendered through Html.fromHtml. A money string that is not a
    // number makes parseDouble throw NumberFormatException.
    double totalAmount = 0.0;
    for (GetShare.ResDataEntity.CutInfoEntity info : cutInfos) {
      totalAmount += Double.parseDouble(info.getMoney());
    }
    titleView2.setText("砍价记录");
    String text = String.format(getResources().getString(R.string.fxje), cutInfos.size(),totalAmount);
    listTitleView.setText(Html.fromHtml(text));
  }
}
