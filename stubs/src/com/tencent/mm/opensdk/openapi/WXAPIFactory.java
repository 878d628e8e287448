/*
 * Stand-in for the WeChat open SDK's WXAPIFactory (WeChat pay, a billing service not served by any
 * registry we reach). As WeChat does, a pay request is answered by starting the app's
 * <package>.wxapi.WXPayEntryActivity with the answer, which handleIntent then hands over: errCode
 * -2 (the payer cancelled, unpaid) unless a test's own call set the payer to pay (setPayForTest),
 * then 0 (paid). Other requests are not taken.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static final String KEY_TYPE = "stand_in.command";
    private static final String KEY_ERR_CODE = "stand_in.error_code";
    private static final String KEY_TRANSACTION = "stand_in.transaction";
    private static final String KEY_PREPAY_ID = "stand_in.prepay_id";
    private static final String KEY_EXT_DATA = "stand_in.ext_data";
    private static boolean pays;

    private WXAPIFactory() {
    }

    /** For tests only: whether the payer confirms payments. */
    public static void setPayForTest(boolean pay) {
        pays = pay;
    }

    /**
     * The appId is ignored, while the WeChat SDK binds the API object to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true without any check; the WeChat SDK registers with the WeChat client here
            // and can return false.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            Intent intent = new Intent().setClassName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(KEY_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                    .putExtra(KEY_ERR_CODE, pays ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(KEY_TRANSACTION, payReq.transaction)
                    .putExtra(KEY_PREPAY_ID, payReq.prepayId)
                    .putExtra(KEY_EXT_DATA, payReq.extData);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only pay answers are read and onReq is never called, where the WeChat SDK also hands
            // requests from WeChat to the handler.
            if (intent == null || intent.getIntExtra(KEY_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.transaction = intent.getStringExtra(KEY_TRANSACTION);
            resp.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
            resp.extData = intent.getStringExtra(KEY_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
