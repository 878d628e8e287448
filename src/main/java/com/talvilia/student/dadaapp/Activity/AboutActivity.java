/*
 * Shows the About screen and opens one of four documents in WebViewActivity when its row is
 * tapped. On creation it shows the loading dialog and requests the document list, with the
 * response handed to AgreementCallback. The tap handler reads agreementUrls by position, index 0
 * to 3 for the four rows.
 */
package com.talvilia.student.dadaapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_about)
public class AboutActivity extends ToolbarActivity {

    List<String> agreementUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于蓝鲸");
        loadAgreementUrls();
    }

    @Event(value = {R.id.about_tv_xyht,R.id.about_tv_fwxy,R.id.about_tv_mzsm,R.id.about_tv_aboutdada})
    private void onDocumentClicked(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (v.getId()) {
            case R.id.about_tv_xyht:
                // Each row checks the list length first, so a tap before the list holds enough
                // URLs returns without opening anything. For example, with two URLs only the first
                // two rows open.
                if (agreementUrls.size() <= 0) return;
                intent.putExtra("type", 1);
                intent.putExtra("title", "蓝鲸驾考学员合同");
                intent.putExtra("url", agreementUrls.get(0));
                break;
            case R.id.about_tv_fwxy:
                if (agreementUrls.size() <= 1) return;
                intent.putExtra("type", 2);
                intent.putExtra("title", "蓝鲸驾考服务协议");
                intent.putExtra("url", agreementUrls.get(1));
                break;
            case R.id.about_tv_mzsm:
                if (agreementUrls.size() <= 2) return;
                intent.putExtra("type", 3);
                intent.putExtra("title", "蓝鲸驾考免责声明");
                intent.putExtra("url", agreementUrls.get(2));
                break;
            case R.id.about_tv_aboutdada:
                if (agreementUrls.size() <= 3) return;
                intent.putExtra("type", 4);
                intent.putExtra("title", "关于蓝鲸");
                intent.putExtra("url", agreementUrls.get(3));
                break;
        }
        startActivity(intent);
    }
    private void loadAgreementUrls(){
        showLoading();
        // The loading dialog shown just before this stays up until something dismisses it;
        // onDestroy in the base class dismisses it at the latest.
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(AppConstants.BASE_URL + "/Api/About/getList");
        org.xutils.x.http().get(requestParams,new AgreementCallback(AboutActivity.this));
    }

}
