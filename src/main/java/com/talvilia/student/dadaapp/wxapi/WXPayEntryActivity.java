/*
 * Receives WeChat pay responses and acts only on those of the pay type. ERR_OK is broadcast under
 * the WXPAY_SUCCES action with errCode as the int extra "resp". A user cancel shows one toast, and
 * every other error code shows the other.
 */
package com.talvilia.student.dadaapp.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.talvilia.student.dadaapp.Utils.ToastUtils;

/**
 * 微信支付结果页: 支付成功时广播给等待的支付界面 (WXPAY_SUCCES, int resp = 微信的 errCode 0)，
 * 否则提示取消或失败；然后关闭. Takes the answer from the intent as WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type get neither a broadcast nor a toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent("com.talvilia.student.dadaapp.WXPAY_SUCCES");
                intent.putExtra("resp", resp.errCode);
                sendBroadcast(intent);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showToast("用户取消了支付");
            } else {
                ToastUtils.showToast("支付失败");
            }
        }
    }
}
